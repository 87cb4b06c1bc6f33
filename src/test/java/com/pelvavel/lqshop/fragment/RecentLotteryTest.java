/*
 * Drives the recent-draws tab, tab 1 of MainActivity, against the Server rule's store. It covers
 * countdown rows for draws still to come, paged rows of drawn periods, and a tap into a period.
 * Tests set the store up before openTab, which waits until the fragment has its adapter, and move
 * time on by idling the main looper.
 */
package com.pelvavel.lqshop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;

import backend.Store;

import com.pelvavel.lqshop.Server;
import com.pelvavel.lqshop.activity.MainActivity;
import com.pelvavel.lqshop.activity.ProductActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 12, job 1: the recent-draws tab. */
@RunWith(RobolectricTestRunner.class)
public class RecentLotteryTest {

    @Rule
    public Server server = new Server();

    /**
     * Set by openTab, so that Server.started can read what this activity launched.
     */
    private MainActivity main;

    private RecentLotteryFragment openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1);
        RecentLotteryFragment tab = (RecentLotteryFragment) main.fragments.get(1);
        // The adapter being set is the sign that the first list has loaded and rows exist.
        Server.await(() -> tab.adapter != null);
        return tab;
    }

    @Test
    public void theTabCountsDownListsDrawsInPagesAndARowOpensItsGoods() {
        Store store = server.backend.store;
        for (int i = 0; i < 6; i++) {
            Store.Period p = store.current(3);
            // Each pass sells out the current period of goods 3 to user 2 with a purchase dated
            // ten minutes back.
            store.buy(store.user(2), p, p.left(), store.now() - 10 * 60000L, 0);
        }
        RecentLotteryFragment tab = openTab();
        List<String> texts = Server.texts(tab.getView());
        assertTrue(texts.toString(), texts.contains("第1期  移动电源 10000mAh"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("0[0-3]:\\d\\d:\\d\\d")));
        assertTrue(texts.toString(), texts.contains("第7期  蓝牙耳机"));
        assertEquals(6, tab.adapter.getCount());
        ListView list = tab.listView;
        // Calling the scroll listener with IDLE does the work of the list coming to rest, which
        // fetches the next page: 6 rows grow to 7, and a refresh brings back the first 6.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Server.await(() -> tab.adapter.getCount() == 7);
        tab.onRefresh();
        Server.await(() -> tab.adapter.getCount() == 6);

        // Row 1 is expected to be the most recent drawn period, goods 3, so the intent must carry
        // its gid and gsid.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent product = Server.started(main, ProductActivity.class);
        assertEquals(3, product.getIntExtra("gid", 0));
        assertEquals(store.drawnPeriods().get(0).gsid, product.getIntExtra("gsid", 0));
    }

    @Test
    public void aCountdownRevealsItsWinnerAtZero() {
        Store store = server.backend.store;
        Store.Period p = store.upcoming().get(0);
        RecentLotteryFragment tab = openTab();
        // DRAW_DELAY on the store clock, plus four minutes of looper time, takes the first
        // countdown past zero; its row then shows the draw time and the winner.
        store.clockOffset = Store.DRAW_DELAY;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        Server.await(() -> Server.texts(tab.getView()).contains("开奖时间:" + Store.time(p.drawAt)));
        assertTrue(Server.texts(tab.getView()).contains(Store.name(p.winner.user)));
    }

    @Test
    public void drawsAnHourOrMoreAwayLeaveTheCountdownRows() {
        Store store = server.backend.store;
        for (int gid : new int[] {3, 5}) {
            Store.Period p = store.current(gid);
            store.buy(store.user(2), p, p.left(), store.now(), 0);
        }
        RecentLotteryFragment tab = openTab();
        List<Store.Period> upcoming = store.upcoming();
        List<String> rows = new java.util.ArrayList<>();
        for (Store.Period p : upcoming) {
            rows.add("第" + p.period + "期  " + p.goods.name);
        }
        assertTrue(Server.texts(tab.getView()).containsAll(rows));
        // 2 × 3600 × 1000 = 7,200,000 ms puts the second and third draws two hours away, so after
        // the refresh only the first keeps its countdown row.
        upcoming.get(1).drawAt = upcoming.get(2).drawAt = store.now() + 2 * 3600 * 1000L;
        tab.onRefresh();
        Server.settle();
        List<String> texts = Server.texts(tab.getView());
        assertTrue(texts.contains(rows.get(0)));
        assertFalse(texts.toString(), texts.contains(rows.get(1)) || texts.contains(rows.get(2)));
    }
}
