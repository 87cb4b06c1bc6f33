/*
 * Opens the goods list for one goods type against the test backend and checks its rows, paging,
 * pull-to-refresh and the cart button on each row. openType builds the activity from an intent and
 * waits for hotList to fill before returning, so every test starts from a loaded first page.
 */
package com.pelvavel.lqshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.Server;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodListActivityTest {

    @Rule
    public Server server = new Server();

    private GoodListActivity openType(int gtid) {
        // Type 2 together with a gtid lists the goods of one type, and the title extra appears
        // among the page's texts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodListActivity.class)
                .putExtra("type", 2).putExtra("gtid", gtid).putExtra("title", "生活家居");
        GoodListActivity activity = Robolectric.buildActivity(GoodListActivity.class, intent).setup().get();
        Server.await(() -> activity.hotList.size() > 0);
        return activity;
    }

    @Test
    public void aTypeListsItsGoodsWithWhatIsLeft() {
        GoodListActivity activity = openType(3);
        List<String> texts = Server.texts(activity);
        assertTrue(texts.toString(), texts.contains("生活家居") && texts.contains("智能电饭煲")
                && texts.contains("空气净化器") && texts.contains("电动牙刷"));
        // 智能电饭煲: 30 shares, 6 sold
        assertTrue(texts.toString(), texts.contains("30") && texts.contains("24"));
        ListView list = (ListView) activity.findViewById(R.id.goodList_listview);
        // Row position 1 holds goods 6, and tapping it passes gid 6 in the started intent.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(6, shadowOf(activity).getNextStartedActivity().getIntExtra("gid", 0));
        // The cart icon at the top starts an activity with tabIndex 3.
        activity.findViewById(R.id.car_iv).performClick();
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("tabIndex", 0));
    }

    @Test
    public void pagingPastTheLastPageKeepsTheListAndRefreshReloadsIt() {
        GoodListActivity activity = openType(3);
        // Type 3 has three goods, all on page 0. Loading the next page therefore adds nothing:
        // pageIndex ends at 1 and the three goods stay. Refresh then resets pageIndex to 0 and the
        // adapter to three rows.
        activity.onLoad();
        Server.settle();
        assertEquals(1, activity.pageIndex);
        assertEquals(3, activity.hotList.size());
        activity.onRefresh();
        Server.settle();
        assertEquals(0, activity.pageIndex);
        assertEquals(3, activity.goodsAdapter.getCount());
    }

    @Test
    public void theCartIconOfARowAddsItsGoods() {
        // User 2 is logged in so the added goods lands in store.cart(2). Row 2 holds goods 8,
        // which becomes that cart's first entry.
        Server.logIn(2);
        GoodListActivity activity = openType(3);
        Server.texts(activity);
        ListView list = (ListView) activity.findViewById(R.id.goodList_listview);
        list.getChildAt(2).findViewById(R.id.shop_car_iv).performClick();
        Server.awaitToast("商品添加成功");
        assertEquals(8, server.backend.store.cart(2).get(0).gid);
    }
}
