/*
 * Robolectric tests for the record screens: draws, wins and coin records. Each test seeds
 * purchases, wins or coin records into the Store behind the Server rule's backend, opens a screen
 * and reads the texts it shows. Every test first logs in as user 1, so screens opened without an
 * otherId extra show user 1's records. Setting the store's clockOffset moves the backend clock
 * forward, which lets a period pass its draw delay or a claimed prize move through its shipping
 * states. Screens load over HTTP, so each step waits with Server.await before it checks anything.
 */
package com.pelvavel.lqshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.belnozo.sliderefresh.view.SlideRefreshView;
import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.Server;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.view.LuckyNumberDialog;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 11: my draws, my wins, coin and return records. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * One hour in milliseconds, used to date wins in the past. A win made i hours back sorts after
     * one made fewer hours back.
     */
    private static final long HOUR = 3600 * 1000L;

    /**
     * JUnit makes a new test object for every test, so each test gets its own rule and its own
     * backend store.
     */
    @Rule
    public Server server = new Server();

    private Store store;

    @Before
    public void logIn() {
        // The store of this test's backend. Data added to it is what the screens load.
        store = server.backend.store;
        // User 1 is the "me" of every screen opened without an otherId extra.
        Server.logIn(1);
    }

    /**
     * Setup runs create, start and resume. The wait ends once the ongoing list has its adapter, so
     * the first load has been answered. An empty intent shows my records, and otherId with type
     * shows another user's records.
     */
    private static LotteryRecordActivity draws(Intent intent) {
        LotteryRecordActivity screen = Robolectric.buildActivity(LotteryRecordActivity.class, intent).setup().get();
        Server.await(() -> ((ListView) screen.findViewById(R.id.listView1)).getAdapter() != null);
        return screen;
    }

    /** The shown row of the list whose title reads so. */
    private static View row(ListView list, String title) {
        // The returned texts are dropped. The call is made only for its effect on the screen
        // before the list's children are read.
        Server.texts(list.getRootView());
        // Only the rows now shown as children are searched, not every adapter item, so a row that
        // is not laid out ends in the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    private static void showDrawn(LotteryRecordActivity screen) {
        // Switches to the drawn tab and waits for its list, listView2, to get an adapter.
        screen.findViewById(R.id.rl_lottery).performClick();
        Server.await(() -> ((ListView) screen.findViewById(R.id.listView2)).getAdapter() != null);
    }

    @Test
    public void myDrawsMoveFromOngoingToDrawnAfterTheDrawAndShowMyLuckyNumbers() {
        // User 1 buys 3 units of goods 1's current period, so that period holds three lucky
        // numbers for user 1 (checked at the dialog below).
        store.buy(store.user(1), store.current(1), 3, store.now(), 0);
        // User 1 wins a goods 2 period drawn just now. Until DRAW_DELAY has passed, it still
        // counts as ongoing.
        Store.Period tablet = server.win(1, 2, store.now());
        LotteryRecordActivity screen = draws(new Intent());
        List<String> texts = Server.texts(screen);
        assertTrue(texts.toString(), texts.contains("第1期  智能手机 64G") && texts.contains("第1期  平板电脑 10英寸"));
        showDrawn(screen);
        // Before the delay, nothing is drawn, so the drawn tab shows its empty view.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_no_record2).getVisibility());

        // One second past DRAW_DELAY the tablet period is drawn. The phone period has no winner,
        // so it stays ongoing.
        store.clockOffset = Store.DRAW_DELAY + 1000;
        // A new screen is built so the later clock is read by a fresh load.
        LotteryRecordActivity later = draws(new Intent());
        texts = Server.texts(later);
        assertTrue(texts.toString(), texts.contains("第1期  智能手机 64G") && !texts.contains("第1期  平板电脑 10英寸"));
        showDrawn(later);
        texts = Server.texts(later);
        assertTrue(texts.toString(), texts.contains("第1期  平板电脑 10英寸")
                && texts.contains(Store.name(tablet.winner.user)));

        later.findViewById(R.id.rl_ongoing).performClick();
        // The code button of the phone row opens a dialog listing my lucky numbers for that
        // period.
        row((ListView) later.findViewById(R.id.listView1), "第1期  智能手机 64G").findViewById(R.id.bt_code).performClick();
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof LuckyNumberDialog);
        GridView numbers = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.code);
        // Three numbers, one for each unit bought above.
        assertEquals(3, numbers.getCount());

        // The cart button finishes the screen and leaves mode 3 on the application.
        later.findViewById(R.id.shoppingcar).performClick();
        assertTrue(later.isFinishing());
        assertEquals(3, ((BaseApplication) later.getApplication()).mode);
    }

    @Test
    public void myOngoingDrawsAskForOnePageAtATimeAndAFailedLoadIsClearedByTheNext() {
        store.buy(store.user(1), store.current(1), 3, store.now(), 0);
        LotteryRecordActivity screen = draws(new Intent());
        ListView list = (ListView) screen.findViewById(R.id.listView1);
        // Toasts shown during the first load are cleared, so the count below only covers the
        // scroll.
        ShadowToast.reset();
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // Two idle events arrive before any answer. If each one started a request, two toasts
        // would show. Exactly one shows that the second event is ignored while a page is pending.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Server.settle();
        assertEquals(1, ShadowToast.shownToastCount());

        SlideRefreshView refresh = (SlideRefreshView) screen.findViewById(R.id.pull_refresh_view);
        View noRecord = screen.findViewById(R.id.rl_no_record);
        // Port 1 on localhost refuses the connection, so this refresh fails and the empty view
        // shows.
        System.setProperty(HttpManager.SERVER_PROPERTY, "http://127.0.0.1:1");
        refresh.refreshListener.onRefresh();
        Server.await(() -> noRecord.getVisibility() == View.VISIBLE);
        // The real backend address must be restored before the next refresh. Otherwise that
        // refresh would fail as well and the empty view would stay.
        System.setProperty(HttpManager.SERVER_PROPERTY, server.backend.url());
        refresh.refreshListener.onRefresh();
        Server.await(() -> noRecord.getVisibility() == View.GONE);
    }

    @Test
    public void anotherUsersDrawsAndWinsWithTheirNumbersAndNoClaimState() {
        // User 2 wins goods 8 an hour ago.
        server.win(2, 8, store.now() - HOUR);
        // otherId is passed as a string and type as an int, because that is how the screen reads
        // them.
        Intent other = new Intent().putExtra("otherId", "2").putExtra("type", 2);
        LotteryRecordActivity screen = draws(other);
        List<String> texts = Server.texts(screen);
        assertTrue(texts.toString(), texts.contains("第1期  智能电饭煲") && !texts.contains("第1期  平板电脑 10英寸"));
        // The cart button is hidden while another user's records are shown.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.shoppingcar).getVisibility());
        row((ListView) screen.findViewById(R.id.listView1), "第1期  智能手机 64G").findViewById(R.id.bt_code).performClick();
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof LuckyNumberDialog);
        // Fifteen is the number of user 2's codes in that phone period as the backend holds them.
        assertEquals(15, ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.code)).getCount());

        // The wins screen takes the same otherId intent.
        WinningRecordActivity wins = Robolectric.buildActivity(WinningRecordActivity.class, other).setup().get();
        Server.await(() -> Server.texts(wins).contains("第1期  电动牙刷"));
        // Another user's win shows no claim state.
        assertEquals(View.GONE, ((ListView) wins.findViewById(R.id.winninglistView)).getChildAt(0)
                .findViewById(R.id.rl_state).getVisibility());
    }

    @Test
    public void myWinsOfferTheActionOfTheirClaimState() {
        // The logged-in account's mobile is written to the app's "ggshop" preferences before the
        // wins screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("ggshop", 0).edit()
                .putString("account", store.user(1).mobile).commit();
        // The toothbrush is won an hour ago and the virtual goods 4 two hours ago. Rows go newest
        // first, so the toothbrush is row 0 and the virtual prize is row 1.
        Store.Period toothbrush = server.win(1, 8, store.now() - HOUR);
        store.goods(4).virtual = true;
        server.win(1, 4, store.now() - 2 * HOUR);
        ActivityController<WinningRecordActivity> controller =
                Robolectric.buildActivity(WinningRecordActivity.class).setup();
        WinningRecordActivity screen = controller.get();
        ListView list = (ListView) screen.findViewById(R.id.winninglistView);
        Server.await(() -> list.getCount() == 2);
        Server.texts(screen);
        // Claiming a physical prize asks for an address and passes the period's gsid as "grid".
        list.getChildAt(0).findViewById(R.id.getwin_tv).performClick();
        Intent claim = Server.next(screen, SelectAddressActivity.class);
        assertEquals(String.valueOf(toothbrush.gsid), claim.getStringExtra("grid"));
        list.getChildAt(1).findViewById(R.id.getwin_tv).performClick();
        // Claiming a virtual prize asks for a number instead.
        Server.next(screen, InputNumberActivity.class);

        // Once the prize is claimed, its state depends only on the time since claimedAt.
        toothbrush.claimedAt = store.now();
        String[] states = {"待发货", "待收货", "晒单"};
        // Offsets 0, SHIP_DELAY and SHIP_DELAY + ARRIVAL_DELAY give the three states in order. The
        // extra 1000 ms puts the clock strictly past each boundary.
        long[] after = {0, Store.SHIP_DELAY, Store.SHIP_DELAY + Store.ARRIVAL_DELAY};
        for (int i = 0; i < states.length; i++) {
            store.clockOffset = after[i] + 1000;
            // Pausing and resuming makes the screen load its wins again, so the moved clock shows.
            controller.pause().resume();
            String state = states[i];
            Server.await(() -> Server.texts(screen).contains(state));
        }
        // In the share state, the row's action opens the share screen for that period's gsid.
        list.getChildAt(0).findViewById(R.id.getwin_tv).performClick();
        Intent share = Server.next(screen, ShowPrizeActivity.class);
        assertEquals(String.valueOf(toothbrush.gsid), share.getStringExtra("gsid"));
    }

    /** A row of an activity prize (period 0) has no lucky number; the row reused for a period shows it. */
    @Test
    public void aRowReusedFromAnActivityPrizeShowsTheLuckyNumber() {
        server.win(1, 8, store.now() - HOUR);
        server.win(1, 4, store.now() - 2 * HOUR);
        WinningRecordActivity screen = Robolectric.buildActivity(WinningRecordActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.winninglistView);
        Server.await(() -> list.getCount() == 2);
        // Period "0" is set directly on the first loaded reward, which turns it into an activity
        // prize.
        screen.rewards.get(0).period = "0";
        // With no row to reuse, a new row is built and its lucky number is hidden.
        View row = screen.adapter.getView(0, null, list);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.ll_lottery_number).getVisibility());
        // The same row is rebound to a normal period. It must set the lucky number back to visible
        // rather than keep the hidden state.
        screen.adapter.getView(1, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_lottery_number).getVisibility());
    }

    @Test
    public void pagingStopsAtTheLastPage() {
        // Seven wins, from 7 hours back to 1 hour back, so the newest one is drawn last.
        for (int i = 7; i > 0; i--) {
            server.win(1, 8, store.now() - i * HOUR);
        }
        WinningRecordActivity screen = Robolectric.buildActivity(WinningRecordActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.winninglistView);
        // The first page holds six wins.
        Server.await(() -> list.getCount() == 6);
        // onLoad asks for the next page directly, which adds the seventh win.
        screen.onLoad();
        Server.await(() -> list.getCount() == 7);
        assertTrue(Server.texts(screen).contains("第1期  电动牙刷"));
        Server.texts(screen);
        // An idle scroll asks for page 2. With 7 wins in pages of 6, page 2 is empty, so the toast
        // shows.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Server.awaitToast("没有更多数据");
        assertEquals(7, list.getCount());
        // Only pages 0 and 1 held wins, so rewardStart stays at 1 and does not move past the empty
        // page.
        assertEquals(1, screen.rewardStart);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anEmptySecondPageKeepsTheFirstPageOfWins() {
        server.win(1, 8, store.now() - HOUR);
        WinningRecordActivity screen = Robolectric.buildActivity(WinningRecordActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.winninglistView);
        Server.await(() -> list.getCount() == 1);
        // With a single win, page 1 is empty. The list keeps its one row and rewardStart stays at
        // 0.
        screen.onLoad();
        Server.awaitToast("没有更多数据");
        assertEquals(1, list.getCount());
        assertEquals(0, screen.rewardStart);
    }

    @Test
    public void coinRecordsShowAFailedRechargeAsFailedAndTheReturnsTabTheReturns() {
        // User 1 gets one coin record shown as failed and one shown as paid. A third record is
        // marked returned, so it belongs to the returns tab. User 2's record must never show.
        store.record(store.user(1), 30, true, false, 1, "爱贝支付", 0);
        store.record(store.user(1), 5, false, true, 0, "余额支付", 1);
        store.record(store.user(1), 3, false, true, 0, "", 0).returned = true;
        store.record(store.user(2), 7, true, true, 2, "支付宝支付", 0);
        ActivityController<RechargeRecordActivity> controller = Robolectric.buildActivity(RechargeRecordActivity.class).setup();
        // recreated (turned, or restored), the screen keeps its two pages
        controller.recreate();
        RechargeRecordActivity screen = controller.get();
        // After recreation the content holds exactly two pages, not a second pair added on top of
        // the first.
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.ll_content)).getChildCount());
        Server.await(() -> Server.texts(screen).contains("30元"));
        List<String> texts = Server.texts(screen);
        // Each record's status text comes right after its amount in the screen's texts.
        assertEquals(texts.toString(), "支付失败", texts.get(texts.indexOf("30元") + 1));
        assertEquals("支付成功", texts.get(texts.indexOf("5元") + 1));
        assertFalse(texts.contains("7元") || texts.contains("3元"));

        // The returns tab shows only returned records.
        screen.findViewById(R.id.tv_returnrecord).performClick();
        Server.await(() -> Server.texts(screen).contains("3元"));
        assertFalse(Server.texts(screen).contains("30元"));

        screen.findViewById(R.id.tv_recharge).performClick();
        // The recharge button opens the recharge screen.
        Server.next(screen, Recharge_Activity.class);
    }
}
