/*
 * Drives the home tab of MainActivity under Robolectric against the backend that the Server rule
 * runs, checking what the tab shows and where each tap leads. Each test changes
 * server.backend.store where it needs to and opens the activity with openHome, which blocks until
 * the first goods name is on screen. It then reaches the fragment through home. Checks mostly poll
 * with Server.await, since the views fill in only after the requests answer. Refresh and load are
 * fired by calling the fragment's listeners directly, and countdowns are moved on by idling the
 * main looper past Store.DRAW_DELAY.
 */
package com.pelvavel.lqshop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.Server;
import com.pelvavel.lqshop.activity.AnnouncementActivity;
import com.pelvavel.lqshop.activity.GoodListActivity;
import com.pelvavel.lqshop.activity.GoodsSearchActivity;
import com.pelvavel.lqshop.activity.MainActivity;
import com.pelvavel.lqshop.activity.ProductActivity;
import com.pelvavel.lqshop.activity.WebActivity;
import com.pelvavel.lqshop.activity.WinningRecordActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.belnozo.sliderefresh.view.SlideRefreshView;
import com.pelvavel.lqshop.view.BannerViewPager;
import com.pelvavel.lqshop.view.NoScrollGridView;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * JUnit builds a new test instance, and so a new Server, for every test; the tests change
     * server.backend.store directly to decide what the screen will load.
     */
    @Rule
    public Server server = new Server();

    static MainActivity openHome() {
        // setup takes the activity through create, start, postCreate, resume and visible, so the
        // fragments are attached before await starts polling for the goods name.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Server.await(() -> Server.texts(main).contains("智能手机 64G"));
        return main;
    }

    static HomeFragment home(MainActivity main) {
        // Index 0 of MainActivity.fragments is taken to be the home tab; the cast throws
        // ClassCastException if that order ever changes.
        return (HomeFragment) main.fragments.get(0);
    }

    /**
     * Returns the first drawn period whose goods name matches exactly; the AssertionError carries
     * the goods name, so a test whose store drew no such period fails naming it.
     */
    static Store.Period drawnPeriodOf(Store store, String goods) {
        for (Store.Period p : store.drawnPeriods()) {
            if (p.goods.name.equals(goods)) return p;
        }
        throw new AssertionError(goods);
    }

    @Test
    public void theHomeTabShowsTheCarouselTickerDrawsAndGoodsByType() {
        MainActivity main = openHome();
        List<String> texts = Server.texts(main);
        for (String t : new String[] {"手机数码", "电脑办公", "生活家居", "移动电源 10000mAh", "平板电脑 10英寸"}) {
            assertTrue(t + " in " + texts, texts.contains(t));
        }
        // The ticker may name a winner by user name or by phone number, so either prefix passes.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("恭喜: 小夺宝") || t.startsWith("恭喜: 138")));
        // a tap on the first slide opens its goods, the 查看全部 link the recent draws tab
        // the carousel has already scrolled on by itself: swipe back to the first of its 4 slides
        BannerViewPager pager = (BannerViewPager) main.findViewById(R.id.viewpager);
        // The item index counts on past 3 as the carousel cycles, and subtracting the remainder
        // lands on slide 0 of the current cycle: at item 6, 6 - 6 % 4 = 4.
        pager.setCurrentItem(pager.getCurrentItem() - pager.getCurrentItem() % 4);
        pager.onSingleTouch();
        assertEquals(1, Server.started(main, ProductActivity.class).getIntExtra("gid", 0));
        // Three on from slide 0 is the fourth slide, the campaign, which opens WebActivity with
        // the store's activity page rather than ProductActivity.
        pager.setCurrentItem(pager.getCurrentItem() + 3);
        pager.onSingleTouch();
        assertEquals(server.backend.store.url("/html/activity.html"), Server.started(main, WebActivity.class).getStringExtra("url"));
        main.findViewById(R.id.home_tv_lookall).performClick();
        // The check reads BaseApplication.mode, which the link sets to 1.
        assertEquals(1, ((BaseApplication) main.getApplication()).mode);
    }

    @Test
    public void theCarouselFollowsItsSlidesWhenTheyGrowAndShrink() {
        Store store = server.backend.store;
        // With no carousel goods the carousel still has one slide, the campaign, hence one dot;
        // each carousel goods adds a slide and a dot, so 3 goods give 4.
        store.carouselGoods = 0;
        MainActivity main = openHome();
        ViewGroup dots = (ViewGroup) main.findViewById(R.id.dots_layout);
        BannerViewPager pager = (BannerViewPager) main.findViewById(R.id.viewpager);
        assertEquals(1, dots.getChildCount());
        store.carouselGoods = 3;
        // Calling the listener does the work of a pull-down without a gesture; the dots are
        // rebuilt from the new reply.
        home(main).refreshView.refreshListener.onRefresh();
        Server.await(() -> dots.getChildCount() == 4);
        // This moves to the fourth of four slides, the campaign; after the shrink to two slides,
        // the touch below must still open the campaign, now the second slide.
        pager.setCurrentItem(pager.getCurrentItem() + 3);
        Server.texts(main);
        // down to the first goods and the campaign: the page on screen is the campaign's
        store.carouselGoods = 1;
        home(main).refreshView.refreshListener.onRefresh();
        Server.await(() -> dots.getChildCount() == 2);
        pager.onSingleTouch();
        assertEquals(store.url("/html/activity.html"), Server.started(main, WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void oneBackPressOnlyWarnsAndAPullThatIsTakenAwaySpringsBack() {
        MainActivity main = openHome();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // One down-and-up pair is a single press, and it only toasts; the activity keeps running
        // because no second press follows.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SlideRefreshView refresh = home(main).refreshView;
        // Lets any scroll left over from opening finish, so the drag starts from scrollY 0.
        frames(refresh);
        Server.texts(main);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 330, 0));
        // A 30 px drag down, from y 300 to 330, moves the view by 10, a third of the finger's
        // travel; a pull down shows as a negative scrollY.
        assertEquals(-10, refresh.getScrollY());
        // Cancel rather than up takes the pull away without a release, and the view must still
        // spring back to 0 over the next frames.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_CANCEL, 100, 330, 0));
        frames(refresh);
        assertEquals(0, refresh.getScrollY());
    }

    /** A second of drawn frames: each calls computeScroll, which moves the view on its scroller. */
    private static void frames(SlideRefreshView refresh) {
        // 60 steps of 16 ms advance the main looper by about 960 ms, enough for the spring-back
        // above; the loop calls computeScroll itself after each step.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            refresh.computeScroll();
        }
    }

    @Test
    public void theHeaderLinksOpenSearchAndAnnouncementsAndATileItsGoods() {
        MainActivity main = openHome();
        main.findViewById(R.id.search_tv).performClick();
        Server.started(main, GoodsSearchActivity.class);
        main.findViewById(R.id.e_mail).performClick();
        Server.started(main, AnnouncementActivity.class);
        // group(main, 0) is the first goods group: its first tile opens goods 1, and its more link
        // opens the goods list with type 2 and gtid 1.
        NoScrollGridView grid = (NoScrollGridView) group(main, 0).findViewById(R.id.home_gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent product = Server.started(main, ProductActivity.class);
        assertEquals(1, product.getIntExtra("gid", 0));
        group(main, 0).findViewById(R.id.more_tv).performClick();
        Intent type = Server.started(main, GoodListActivity.class);
        assertEquals(2, type.getIntExtra("type", 0));
        assertEquals(1, type.getIntExtra("gtid", 0));
    }

    @Test
    public void aDrawCardOpensItsPeriodAndWithNoneCountingDownTheWinnersShow() {
        MainActivity main = openHome();
        Store store = server.backend.store;
        // The nearest upcoming draw is the one the first draw card, announce1, is expected to
        // open.
        Store.Period bank = store.upcoming().get(0);
        main.findViewById(R.id.announce1).performClick();
        assertEquals(bank.gsid, Server.started(main, ProductActivity.class).getIntExtra("gsid", 0));
        // Moving the store clock on by DRAW_DELAY makes the upcoming draws due, so the refresh
        // finds them drawn and the winners view must show.
        store.clockOffset = Store.DRAW_DELAY;
        home(main).refreshView.refreshListener.onRefresh();
        View winners = main.findViewById(R.id.Lottery_view);
        Server.await(() -> winners.getVisibility() == View.VISIBLE);
        Store.User winner = bank.winner.user;
        assertTrue(Server.texts(main).contains(Store.name(winner)));
        winners.findViewById(R.id.reward1).performClick();
        assertEquals(bank.gsid, Server.started(main, ProductActivity.class).getIntExtra("gsid", 0));
    }

    @Test
    public void theCartIconAddsToTheCartAndRaisesTheBadgeOnce() {
        // Logging in before the activity opens means the home tab's first loads already run as
        // user 1.
        Server.logIn(1);
        MainActivity main = openHome();
        Server.settle();
        View tile = ((NoScrollGridView) group(main, 0).findViewById(R.id.home_gridView)).getChildAt(0);
        tile.findViewById(R.id.shop_car_iv).performClick();
        Server.awaitToast("商品添加成功");
        assertEquals("1", ((TextView) main.findViewById(R.id.goodscout_tv)).getText().toString());
        assertEquals(1, server.backend.store.cart(1).size());
        // A second tap on the same goods is refused as already in the cart, and the badge stays at
        // 1, rising only for an add that succeeds.
        tile.findViewById(R.id.shop_car_iv).performClick();
        Server.awaitToast("商品已存在");
        assertEquals("1", ((TextView) main.findViewById(R.id.goodscout_tv)).getText().toString());
    }

    @Test
    public void loggedOutTheCartIconAsksToLogIn() {
        MainActivity main = openHome();
        View tile = ((NoScrollGridView) group(main, 0).findViewById(R.id.home_gridView)).getChildAt(0);
        tile.findViewById(R.id.shop_car_iv).performClick();
        // Logged out, the tap shows a popup, and nothing reaches the cart of user 0.
        assertTrue(Server.popup().isShowing());
        assertTrue(server.backend.store.cart(0).isEmpty());
    }

    @Test
    public void pullingUpAppendsTheNextPageAndStopsPastTheLast() {
        MainActivity main = openHome();
        HomeFragment home = home(main);
        assertFalse(Server.texts(main).contains("电动牙刷"));
        // The first page leaves the third group with one goods; the next page adds to that group
        // rather than adding groups, giving 3 groups with 3 goods in the third.
        home.refreshView.loadListener.onLoad();
        Server.await(() -> Server.texts(main).contains("电动牙刷"));
        assertEquals(3, home.hotGroups.size());
        assertEquals(3, home.hotGroups.get(2).size());
        // There is no third page, so another load leaves the groups as they were.
        home.refreshView.loadListener.onLoad();
        Server.settle();
        assertEquals(3, home.hotGroups.size());
        assertEquals(3, home.hotGroups.get(2).size());
        // pulling down reloads the first page only
        home.refreshView.refreshListener.onRefresh();
        Server.await(() -> home.hotGroups.get(2).size() == 1);
        assertEquals(0, home.hotStart);
    }

    @Test
    public void aDrawCountingDownShowsItsWinnerAtZero() {
        MainActivity main = openHome();
        Store store = server.backend.store;
        store.clockOffset = Store.DRAW_DELAY;
        // DRAW_DELAY plus 7 s of looper time runs the countdown past zero, with time to spare for
        // the app to fetch the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Store.DRAW_DELAY + 7000));
        String winner = Store.phone(drawnPeriodOf(store, "移动电源 10000mAh").winner.user);
        Server.await(() -> Server.texts(main).contains(winner));
        // The text shown while a draw is being revealed must be gone once the winner is in.
        assertFalse(Server.texts(main).contains("正在揭晓..."));
    }

    @Test
    public void aDrawAtZeroThatTheServerHasNotMadeYetWaits() {
        MainActivity main = openHome();
        // Without the clock offset the store has not drawn when the countdown ends, so the row
        // must settle on its waiting text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Store.DRAW_DELAY + 7000));
        Server.await(() -> Server.texts(main).contains("等待开奖..."));
    }

    @Test
    public void theWinnerIsToldOnceAndTheNoticeOpensTheWinningRecords() {
        Store.Period won = drawnPeriodOf(server.backend.store, "蓝牙耳机");
        // Logging in as that period's winner before opening makes the home tab show the winning
        // notice as a dialog.
        Server.logIn(won.winner.user.uid);
        MainActivity main = openHome();
        Server.await(() -> ShadowDialog.getLatestDialog() != null);
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.popw_title);
        assertTrue(title.getText().toString().contains("蓝牙耳机"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        Server.started(main, WinningRecordActivity.class);
        // The store's period is marked as told once the notice has been answered.
        assertTrue(won.winnerTold);
    }

    @Test
    public void withoutTheServerTheNoNetworkViewShowsAndRetryLoads() {
        // Port 1 on the loopback address takes no connection, so the first loads fail and the
        // no-network view appears; the property is read again on retry, so resetting it below
        // takes effect without a new activity.
        System.setProperty(HttpManager.SERVER_PROPERTY, "http://127.0.0.1:1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View noNetwork = main.findViewById(R.id.nonet_layout);
        Server.await(() -> noNetwork.getVisibility() == View.VISIBLE);
        System.setProperty(HttpManager.SERVER_PROPERTY, server.backend.url());
        noNetwork.findViewById(R.id.refresh_tv).performClick();
        Server.await(() -> Server.texts(main).contains("智能手机 64G"));
        assertEquals(View.GONE, noNetwork.getVisibility());
    }

    /** The row of goods group i of the home list (after the header). */
    static View group(MainActivity main, int i) {
        ListView list = (ListView) main.findViewById(R.id.home_listView);
        Server.texts(main);
        // Row 0 of the list is the header, so group i sits at adapter position i + 1, and
        // getChildAt counts only rows on screen, hence the shift by the first visible position.
        // With the list at the top, group 0 is child 1; a row scrolled out of view gives null and
        // fails assertNotNull.
        View row = list.getChildAt(i + 1 - list.getFirstVisiblePosition());
        assertNotNull(row);
        return row;
    }
}
