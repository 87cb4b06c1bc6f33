/*
 * Tests the product detail screen for open, sold-out and drawn periods, and the screens it leads
 * to: previous draws, calculation detail, another user's page, the participant list and shared
 * links. User 2 is logged in before each test. open builds ProductActivity from an intent carrying
 * gid and gsid, and waits until product is loaded. Tests change Store periods directly, through
 * buy and clockOffset, to set up the backend state they need, then call onRefresh or onLoad so the
 * screen fetches again. One test points HttpManager.SERVER_PROPERTY at another address so the page
 * fails to load, then sets it back to the backend url.
 */
package com.pelvavel.lqshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import backend.Store;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.Server;
import com.pelvavel.lqshop.popup.LotteryNumberDialog;
import com.umeng.socialize.ShareAction;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: product detail, previous draws, calculation detail, another user's page. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    /**
     * One hour in milliseconds, used to spread purchase times.
     */
    private static final long HOUR = 3600 * 1000L;

    @Rule
    public Server server = new Server();

    private Store store;

    @Before
    public void setUp() {
        store = server.backend.store;
        Server.logIn(2);
    }

    /**
     * product is set once the detail response arrives, so callers can read the head view after
     * this returns.
     */
    private static ProductActivity open(Intent intent) {
        ProductActivity screen = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        Server.await(() -> screen.product != null);
        return screen;
    }

    /**
     * Package-private so that other tests in the package can open a period's page.
     */
    static ProductActivity open(Store.Period p) {
        return open(new Intent().putExtra("gid", p.goods.gid).putExtra("gsid", p.gsid));
    }

    @Test
    public void openPeriodShowsSalesAndMyNumbersAndAddsToCartAndBuys() {
        Store.Period phone = store.current(1);
        ProductActivity screen = open(phone);
        // User 2 holds 15 shares of goods 1's current period. With 60 shares in total, 45 are left
        // and 25% is sold (15 / 60).
        Server.await(() -> Server.text(screen.headView, R.id.mylottery).startsWith("您参与了15人次"));
        List<String> texts = Server.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("第1期", "智能手机 64G", "25%", "60", "45")));
        // An open period shows the two-button bar purchase_layout2 and hides the single-button
        // bar.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.purchase_layout2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.purchase_layout).getVisibility());
        assertEquals(1, screen.listAdapter.getCount());

        // The line showing the user's numbers opens a dialog with one code per share bought, here
        // 15.
        screen.headView.findViewById(R.id.mylottery).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LotteryNumberDialog);
        assertEquals(15, ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_lotterycodes)).getCount());
        ShadowDialog.getLatestDialog().dismiss();

        // The first add puts the goods into store.cart(2); the second add only gets an
        // already-present toast.
        screen.findViewById(R.id.addcar_tv).performClick();
        Server.awaitToast("商品添加成功");
        assertEquals(1, store.cart(2).size());
        screen.findViewById(R.id.addcar_tv).performClick();
        Server.awaitToast("商品已存在");

        screen.findViewById(R.id.purchase_tv2).performClick();
        // The wait checks buyPopup for null before isShowing, since the popup may not exist right
        // after the tap.
        Server.await(() -> screen.buyPopup != null && screen.buyPopup.isShowing());

        // The header links open the previous draws for gid 1, the rule page, and a web page titled
        // 商品声明.
        screen.headView.findViewById(R.id.announced_tv).performClick();
        assertEquals(1, Server.next(screen, BeforeLotteryActivity.class).getIntExtra("gid", 0));
        screen.headView.findViewById(R.id.formula).performClick();
        Server.next(screen, RuleActivity.class);
        screen.findViewById(R.id.iv_ann).performClick();
        assertEquals("商品声明", Server.next(screen, WebActivity.class).getStringExtra("title"));

        // pulled down after a sell-out, only the new period's bar is left
        store.buy(store.user(3), phone, phone.left(), store.now(), 0);
        // After user 3 buys every remaining share, a refresh sets lotteryingPanel and switches the
        // page to the single-button bar.
        screen.onRefresh();
        Server.await(() -> screen.lotteryingPanel != null);
        assertEquals(View.GONE, screen.findViewById(R.id.purchase_layout2).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.purchase_layout).getVisibility());
    }

    @Test
    public void loggedOutBuyerIsAskedToLogInAndAMissingPeriodFails() {
        // With user 0 logged in, the page says the user has not taken part, and adding to the cart
        // shows the login dialog instead of writing to store.cart(0).
        Server.logIn(0);
        ProductActivity screen = open(store.current(1));
        Server.await(() -> Server.text(screen.headView, R.id.mylottery).equals("您还没有参与本期夺宝哦"));
        screen.findViewById(R.id.addcar_tv).performClick();
        assertTrue(screen.loginDialog.isShowing());
        assertTrue(store.cart(0).isEmpty());

        // gsid 999 matches no period, so loading fails with the network toast and product stays
        // null.
        ProductActivity missing = Robolectric.buildActivity(ProductActivity.class,
                new Intent().putExtra("gid", 1).putExtra("gsid", 999)).setup().get();
        Server.awaitToast("网络不给力");
        assertEquals(null, missing.product);
    }

    @Test
    public void soldOutPeriodCountsDownToTheDrawThenShowsItAnnounced() {
        Store.Period bank = store.upcoming().get(0);
        // taps on a page that could not load open nothing
        System.setProperty(HttpManager.SERVER_PROPERTY, "http://127.0.0.1:1");
        // While the server property points elsewhere the page never loads, so the purchase and
        // show taps start nothing. The property is then set back to the backend url for the rest
        // of the test.
        ProductActivity early = Robolectric.buildActivity(ProductActivity.class,
                new Intent().putExtra("gid", bank.goods.gid).putExtra("gsid", bank.gsid)).setup().get();
        Server.settle();
        early.findViewById(R.id.purchase_tv).performClick();
        early.headView.findViewById(R.id.show_tv).performClick();
        assertNull(shadowOf(early).getNextStartedActivity());
        System.setProperty(HttpManager.SERVER_PROPERTY, server.backend.url());

        ProductActivity screen = open(bank);
        // During the countdown, tv1, tv2 and tv3 read 0, 2 and 0, announce_tv stays hidden, and
        // newPeriod says period 2 is running.
        Server.await(() -> screen.lotteryingPanel != null && "2".equals(Server.text(screen.headView, R.id.tv2)));
        assertEquals("0", Server.text(screen.headView, R.id.tv1));
        assertEquals("0", Server.text(screen.headView, R.id.tv3));
        assertEquals(View.GONE, screen.headView.findViewById(R.id.announce_tv).getVisibility());
        assertEquals("第2期正在火热进行中", Server.text(screen, R.id.newPeriod));
        screen.headView.findViewById(R.id.rule_tv).performClick();
        Server.next(screen, RuleActivity.class);

        // Idles the main looper for the time left until drawAt plus 7 s; if drawAt were 120,000 ms
        // ahead, it would idle 127,000 ms. After that the countdown is gone and announce_tv shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(bank.drawAt - store.now() + 7000));
        assertEquals(View.VISIBLE, screen.headView.findViewById(R.id.announce_tv).getVisibility());
        assertEquals(View.GONE, screen.headView.findViewById(R.id.tv1).getVisibility());

        // Once the countdown has ended, purchase_tv opens the current period of goods 7.
        screen.findViewById(R.id.purchase_tv).performClick();
        assertEquals(store.current(7).gsid, Server.next(screen, ProductActivity.class).getIntExtra("gsid", 0));

        // pulled down after the draw, the page shows the winner
        store.clockOffset = Store.DRAW_DELAY;
        screen.onRefresh();
        Server.await(() -> screen.headView.findViewById(R.id.alreadyopen).getVisibility() == View.VISIBLE);
        assertEquals(Store.name(bank.winner.user), Server.text(screen.headView, R.id.phone_tv));
    }

    @Test
    public void drawnPeriodShowsTheWinnerWhoseNumberTheCalculationGives() {
        Store.Period earphones = store.drawnPeriods().get(0);
        Store.User winner = earphones.winner.user;
        ProductActivity screen = open(earphones);
        View head = screen.headView;
        String lucky = Server.text(head, R.id.lastPhone_tv);
        assertEquals(Store.name(winner), Server.text(head, R.id.phone_tv));
        // The seeded winner can be user 2 or another user, and the shown count follows: 12 for
        // user 2, otherwise 8.
        assertEquals(winner.uid == 2 ? "12人次" : "8人次", Server.text(head, R.id.actually_tv));
        assertEquals(View.VISIBLE, head.findViewById(R.id.alreadyopen).getVisibility());
        assertTrue(earphones.winner.numbers.contains(Integer.valueOf(lucky)));

        head.findViewById(R.id.readrule).performClick();
        Intent calculation = Server.next(screen, CalculateDetailActivity.class);
        CalculateDetailActivity calc = Robolectric.buildActivity(CalculateDetailActivity.class, calculation).setup().get();
        Server.await(() -> Server.text(calc, R.id.luckynumber).equals(lucky));
        // Each value is parsed after its leading character, and B is cut before "(". The lucky
        // number must equal (A + B) mod count + 10000001. For example, A = 100, B = 23 and count =
        // 60 give 123 mod 60 = 3, so the number is 10000004.
        long a = Long.parseLong(calc.numberAText.getText().toString().substring(1));
        String b = calc.numberBText.getText().toString();
        long valueB = Long.parseLong(b.substring(1, b.indexOf('(')));
        int expected = Integer.parseInt(calc.personCountText.getText().toString().substring(1));
        assertEquals(Long.parseLong(lucky), (a + valueB) % expected + 10000001);

        // packup toggles the user list: the first tap shows one row per lastPurchases entry, and
        // the second tap hides the list.
        View users = calc.findViewById(R.id.rl_user);
        calc.findViewById(R.id.packup).performClick();
        assertEquals(View.VISIBLE, users.getVisibility());
        assertEquals(store.lastPurchases(earphones).size(), ((ListView) calc.findViewById(R.id.lv_user)).getCount());
        calc.findViewById(R.id.packup).performClick();
        assertEquals(View.GONE, users.getVisibility());

        // The avatar opens the winner's page. Its three rows pass the winner's uid as a string in
        // otherId, and the draw record also gets type 2.
        head.findViewById(R.id.avatar_iv).performClick();
        Intent other = Server.next(screen, OtherUserActivity.class);
        OtherUserActivity page = Robolectric.buildActivity(OtherUserActivity.class, other).setup().get();
        Server.await(() -> Store.name(winner).equals(page.userNameView.getText().toString()));
        page.findViewById(R.id.rl1).performClick();
        Intent draws = Server.next(page, LotteryRecordActivity.class);
        assertEquals(String.valueOf(winner.uid), draws.getStringExtra("otherId"));
        assertEquals(2, draws.getIntExtra("type", 0));
        page.findViewById(R.id.relv2).performClick();
        assertEquals(String.valueOf(winner.uid), Server.next(page, WinningRecordActivity.class).getStringExtra("otherId"));
        page.findViewById(R.id.rl_shai).performClick();
        assertEquals(String.valueOf(winner.uid), Server.next(page, SnatchActivity.class).getStringExtra("otherId"));
    }

    @Test
    public void participantsPageInPurchaseOrder() {
        Store.Period phone = store.current(1);
        // Seven purchases by users 1, 2 and 3 in turn buy 1 to 7 shares, timed from 10 s down to 4
        // s before now. The list runs oldest first: the seeded 15 is row 0 and the 7-share buy is
        // row 7.
        for (int i = 0; i < 7; i++) {
            store.buy(store.user(1 + i % 3), phone, i + 1, store.now() - (10 - i) * 1000L, 0);
        }
        ProductActivity screen = open(phone);
        assertEquals(6, screen.listAdapter.getCount());
        assertEquals("15", screen.joinList.get(0).times);
        // The first page shows six rows and the next load brings the total to eight. A third load
        // gives the no-more toast, leaving totalStart at 1 and the count at 8.
        screen.onLoad();
        Server.await(() -> screen.listAdapter.getCount() == 8);
        assertEquals("7", screen.joinList.get(7).times);
        screen.onLoad();
        Server.awaitToast("没有更多了");
        assertEquals(1, screen.totalStart);
        assertEquals(8, screen.listAdapter.getCount());
    }

    @Test
    public void previousDrawsPageNewestFirstAndRefresh() {
        // Seven 10-share purchases of goods 7's current period are spaced a minute apart within
        // the last hour. The page first lists six entries with period 8 on top, one more load adds
        // period 2, and a refresh goes back to six.
        for (int i = 0; i < 7; i++) {
            store.buy(store.user(3), store.current(7), 10, store.now() - HOUR + i * 60000L, 0);
        }
        BeforeLotteryActivity screen = Robolectric.buildActivity(BeforeLotteryActivity.class,
                new Intent().putExtra("gid", 7)).setup().get();
        Server.await(() -> screen.lotteries.size() == 6);
        List<String> texts = Server.texts(screen);
        assertTrue(texts.toString(), texts.contains("第8期  移动电源 10000mAh") && texts.contains("138****0003"));
        screen.onLoad();
        Server.await(() -> screen.lotteries.size() == 7);
        assertEquals("2", screen.lotteries.get(6).period);
        screen.onRefresh();
        Server.await(() -> screen.lotteries.size() == 6);
    }

    @Test
    public void sharedLinkOpensTheGoodsAndAFailedShareIsReported() {
        ShareAction.answerSuccess(false);
        // The share title and content are written to the ggshop preferences before the screen
        // opens, with the share stub set to fail.
        RuntimeEnvironment.getApplication().getSharedPreferences("ggshop", 0).edit()
                .putString("goods_share_title", "一元夺宝").putString("goods_share_content", "我在夺宝:{0}").commit();
        // A view link carrying uid and gid resolves to ProductActivity and loads goods 5's current
        // period.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://u1.share.example/goods?uid=1&gid=5"));
        assertEquals(ProductActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ProductActivity screen = open(link);
        assertEquals("智能电饭煲", Server.text(screen.headView, R.id.name_tv));
        assertEquals(store.current(5).gsid, screen.subGoodsId);

        // The friend button reports the app as missing at once, so the latest toast is read
        // directly. The collection button goes through the failing share stub, whose toast comes
        // later, and reuses the same sheet after a second share tap.
        screen.findViewById(R.id.iv_share).performClick();
        View sheet = Server.popup().getContentView();
        sheet.findViewById(R.id.btn_friend).performClick();
        assertEquals("未安装应用", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.iv_share).performClick();
        sheet.findViewById(R.id.btn_collection).performClick();
        Server.awaitToast("SINA 分享失败啦");
    }
}
