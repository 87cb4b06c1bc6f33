/*
 * Drives the coin screens against the test backend that the Server rule provides. User 1 is logged
 * in before each test, and the share stub is set back to failing after it. Each test builds a real
 * activity, clicks its views, waits through Server.await for asynchronous results, and then checks
 * both the shown text and the Store state. The signIn and row helpers only work once the activity
 * is set up, because they wait on views that setup creates. Store fields such as clockOffset are
 * changed in place to move the backend's day forward between sign-ins.
 */
package com.pelvavel.lqshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.Server;
import com.pelvavel.lqshop.popup.SignDialog;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 13: the coins page, the daily sign-in, the user tasks, red packets and invitation. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

    /**
     * JUnit rule that owns the backend; its store is reached through server.backend.store.
     */
    @Rule
    public Server server = new Server();

    private Store store;

    /**
     * Runs after the rule has started, so the store field and the login both refer to the running
     * backend.
     */
    @Before
    public void logIn() {
        store = server.backend.store;
        Server.logIn(1);
    }

    /**
     * answerSuccess is a static setting on ShareAction, so putting it back to false here keeps one
     * test's successful shares from reaching the next test.
     */
    @After
    public void shareFailsAgain() {
        ShareAction.answerSuccess(false);
    }

    /**
     * The id must name a TextView inside the given dialog, or the cast or the getText call fails.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The latest dialog is captured before the click so that the wait only ends on a newly shown
     * SignDialog. Without it, a second sign-in would return the first call's dialog at once.
     */
    private static SignDialog signIn(GetCoinActivity activity) {
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.tv_sign).performClick();
        Server.await(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof SignDialog);
        return (SignDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * getNextStartedActivity consumes the queued intent, so successive calls check the started
     * activities in order.
     */
    private static String startedUrl(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void coinsPageSignsInAndOpensItsPages() {
        GetCoinActivity activity = Robolectric.buildActivity(GetCoinActivity.class).setup().get();
        // The score list is filled asynchronously, and reading its texts before the adapter is set
        // would find nothing.
        Server.await(() -> activity.scoreListView.getAdapter() != null);
        assertTrue(Server.texts(activity.scoreListView).contains("邀请好友赚金币"));

        // The first sign-in of the day shows 10 points in the dialog and brings the remaining,
        // today and total counters to 10.
        SignDialog dialog = signIn(activity);
        assertEquals("10", text(dialog, R.id.tv_point));
        // point_remain updates after the dialog appears, so it is awaited; the other two counters
        // are then read directly.
        Server.await(() -> "10".equals(Server.text(activity, R.id.point_remain)));
        assertEquals("10", Server.text(activity, R.id.point_today));
        assertEquals("10", Server.text(activity, R.id.total_point));

        // Position 0 of each list opens a web page, and its url is compared with the one store.url
        // builds.
        activity.scoreListView.performItemClick(null, 0, 0);
        assertEquals(store.url("/html/invite.html"), startedUrl(activity));
        activity.activityListView.performItemClick(null, 0, 0);
        assertEquals(store.url("/html/coinrule.html"), startedUrl(activity));
        activity.findViewById(R.id.rl_user_task).performClick();
        Server.next(activity, UserTaskActivity.class);
    }

    @Test
    public void secondSignInOfADayIsRefusedAndTheNextDayCounts() {
        GetCoinActivity activity = Robolectric.buildActivity(GetCoinActivity.class).setup().get();
        signIn(activity);
        Server.await(() -> "10".equals(Server.text(activity, R.id.point_remain)));

        // A second sign-in on the same backend day still shows the dialog, but with the success
        // section hidden and a refusal tip.
        SignDialog refused = signIn(activity);
        assertEquals(View.GONE, refused.findViewById(R.id.ll_success).getVisibility());
        assertEquals("今天已经签到过了,明天再来吧", text(refused, R.id.tv_tip));

        // Moves the backend clock forward by 24 × 3600 × 1000 = 86,400,000 ms, so the next sign-in
        // counts again. Remaining and total go from 10 to 20, while today's count stays 10.
        store.clockOffset = 24 * 3600 * 1000L;
        signIn(activity);
        Server.await(() -> "20".equals(Server.text(activity, R.id.point_remain)));
        assertEquals("10", Server.text(activity, R.id.point_today));
        assertEquals("20", Server.text(activity, R.id.total_point));
    }

    private static View row(UserTaskActivity activity, int position) {
        // Waits for all four tasks and for the loading dialog to close. ListView.getChildAt only
        // sees rows that are laid out, and Server.texts is called on the activity before a row is
        // read.
        Server.await(() -> activity.tasks.size() == 4 && !activity.loadingDialog.isShowing());
        Server.texts(activity);
        return ((ListView) activity.taskListView).getChildAt(position);
    }

    @Test
    public void tasksAreDoneThenTheirCoinsAreClaimedOnce() {
        UserTaskActivity activity = Robolectric.buildActivity(UserTaskActivity.class).setup().get();
        // The three share entries load separately from the tasks, so they are awaited before the
        // share row is used.
        Server.await(() -> activity.shareInfos.size() == 3);
        row(activity, 0);
        assertFalse(activity.isFinishing());
        // With no task done, the claim button reads as unfinished and the activity stays open.
        assertEquals("任务未完成", activity.commentButton.getText().toString());

        // Task 0 opens the guide page and is completed by that visit, as the toast shows.
        row(activity, 0).findViewById(R.id.dowork).performClick();
        assertEquals(store.url("/html/guide.html"), startedUrl(activity));
        Server.awaitToast("完成任务");
        // Task 3 only opens the recharge screen; the UI flow does not complete it.
        row(activity, 3).findViewById(R.id.dowork).performClick();
        Server.next(activity, Recharge_Activity.class);

        // Buys one share of goods 4's current period for user 1 and calls completeTask(1, 4)
        // directly on the store, which leaves the share task to be finished through the UI.
        store.buy(store.user(1), store.current(4), 1, store.now(), 0);
        store.completeTask(1, 4);
        // The share stub now answers success, and old toasts are cleared so awaitToast cannot
        // match the earlier "完成任务".
        ShareAction.answerSuccess(true);
        ShadowToast.reset();
        row(activity, 1).findViewById(R.id.dowork).performClick();
        activity.sharePopup.getContentView().findViewById(R.id.btn_collection).performClick();
        Server.awaitToast("完成任务");
        // Once every task counts, the claim button becomes claimable and row 1 shows its complete
        // mark.
        Server.await(() -> "领取".equals(activity.commentButton.getText().toString()));
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.complete).getVisibility());

        // One claim pays out; the button then reads as claimed and stops taking clicks.
        activity.commentButton.performClick();
        Server.awaitToast("领取成功");
        assertEquals("已领取", activity.commentButton.getText().toString());
        assertFalse(activity.commentButton.isClickable());
        assertFalse(activity.isFinishing());

        // Calling claimCoin directly gets past the disabled button, showing that the backend
        // refuses a second claim. A fresh activity then also loads the claimed state.
        activity.claimCoin();
        Server.awaitToast("已经领取过了");
        UserTaskActivity again = Robolectric.buildActivity(UserTaskActivity.class).setup().get();
        Server.await(() -> "已领取".equals(again.commentButton.getText().toString()));
    }

    @Test
    public void claimBeforeEveryTaskIsDoneAndAFailedShareGiveNothing() {
        // Under the default set in the @After method the share fails, so task 2 stays out of
        // store.taskDone(1) and an early claim is refused.
        UserTaskActivity activity = Robolectric.buildActivity(UserTaskActivity.class).setup().get();
        Server.await(() -> activity.shareInfos.size() == 3);
        row(activity, 1).findViewById(R.id.dowork).performClick();
        activity.sharePopup.getContentView().findViewById(R.id.btn_collection).performClick();
        Server.awaitToast("SINA 分享失败啦");
        activity.claimCoin();
        Server.awaitToast("任务还未全部完成");
        assertFalse(store.taskDone(1).containsKey(2));
        assertEquals("任务未完成", activity.commentButton.getText().toString());
    }

    @Test
    public void redPacketTabsAndPages() {
        MyRedPacketActivity activity = Robolectric.buildActivity(MyRedPacketActivity.class).setup().get();
        // A tab click swaps which underline is visible. Each navigation row's intent is then used
        // to build its target screen, and that screen's back view must finish it.
        activity.findViewById(R.id.rl_has_been_used).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.line_has_been_used).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.line_usable).getVisibility());
        activity.findViewById(R.id.rl_recharge_red_packet).performClick();
        Intent recharge = Server.next(activity, RechargeRedPacketActivity.class);
        activity.findViewById(R.id.rl_invitation_has_gift).performClick();
        Intent invitation = Server.next(activity, InvitationActivity.class);

        Activity redeem = Robolectric.buildActivity(RechargeRedPacketActivity.class, recharge).setup().get();
        assertEquals("兑换红包", Server.text(redeem, R.id.tv_title));
        redeem.findViewById(R.id.rule_back).performClick();
        assertTrue(redeem.isFinishing());
        Activity invite = Robolectric.buildActivity(InvitationActivity.class, invitation).setup().get();
        invite.findViewById(R.id.rule_back).performClick();
        assertTrue(invite.isFinishing());
    }
}
