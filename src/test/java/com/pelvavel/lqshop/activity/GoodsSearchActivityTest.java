/*
 * Tests the search screen: the goods-type list, searches by name, the no-result toast, and the
 * search history kept in the "search" shared preferences. open waits until the type list shows,
 * search types a keyword and taps the search icon, and history taps the edit box and reads the
 * rows of the record list. Every search is added to the history whether or not it finds goods,
 * which the history tests rely on.
 */
package com.pelvavel.lqshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.Server;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsSearchActivityTest {

    @Rule
    public Server server = new Server();

    private GoodsSearchActivity open() {
        GoodsSearchActivity activity = Robolectric.buildActivity(GoodsSearchActivity.class).setup().get();
        Server.await(() -> Server.texts(activity).contains("电脑办公"));
        return activity;
    }

    private static void search(GoodsSearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.search_edt)).setText(keyword);
        activity.findViewById(R.id.search_iv).performClick();
    }

    /** Touches the search box, which shows the history, and returns the rows it shows. */
    private static List<String> history(GoodsSearchActivity activity) {
        View box = activity.findViewById(R.id.search_edt);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same time and point act as a tap on the box. Idling the main
        // looper then runs the queued work before any rows are read.
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Server.texts(activity);
        ListView list = (ListView) activity.findViewById(R.id.record_listview);
        List<String> rows = new ArrayList<>();
        // Each history row is a TextView, and the child count covers only rows that are laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    @Test
    public void aTypeOpensItsGoodsList() {
        GoodsSearchActivity activity = open();
        ListView types = (ListView) activity.findViewById(R.id.goodstype_listview);
        // There are three goods types. Row 1 opens the goods list with type 2, gtid 2 and the
        // title 电脑办公.
        assertEquals(3, types.getCount());
        types.performItemClick(types.getChildAt(1), 1, 0);
        Intent list = Server.next(activity, GoodListActivity.class);
        assertEquals(2, list.getIntExtra("type", 0));
        assertEquals(2, list.getIntExtra("gtid", 0));
        assertEquals("电脑办公", list.getStringExtra("title"));
    }

    @Test
    public void aSearchByNameOpensTheResults() {
        GoodsSearchActivity activity = open();
        // A name search is answered asynchronously. It starts GoodListActivity with type 1 and the
        // keyword as name, and that intent is then opened to show the two matching goods.
        search(activity, "电脑");
        Server.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals("电脑", intent.getStringExtra("name"));
        GoodListActivity list = Robolectric.buildActivity(GoodListActivity.class, intent).setup().get();
        List<String> texts = Server.texts(list);
        assertTrue(texts.toString(), texts.contains("平板电脑 10英寸") && texts.contains("轻薄笔记本电脑"));
        assertEquals(2, list.hotList.size());
    }

    @Test
    public void aSearchWithNoResultSaysSo() {
        GoodsSearchActivity activity = open();
        // A keyword with no match produces a toast and starts no activity.
        search(activity, "冰箱");
        Server.awaitToast("没有搜索到结果");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theHistoryKeepsTheTenNewestAndMovesARepeatToTheTop() {
        GoodsSearchActivity activity = open();
        // Eleven searches, k0 to k10, against a cap of ten drop k0: k10 is first and k1 is last.
        // Searching k5 again moves it to the top instead of adding a duplicate, so the count stays
        // at ten and k10 becomes second.
        for (int i = 0; i < 11; i++) {
            search(activity, "k" + i);
        }
        List<String> rows = history(activity);
        assertEquals(10, rows.size());
        assertEquals("k10", rows.get(0));
        assertEquals("k1", rows.get(9));
        search(activity, "k5");
        rows = history(activity);
        assertEquals(10, rows.size());
        assertEquals("k5", rows.get(0));
        assertEquals("k10", rows.get(1));
        // Clearing empties the shown list and stores an empty JSON list under searchRecord.
        activity.findViewById(R.id.clear_tv).performClick();
        assertEquals(0, history(activity).size());
        assertEquals("{\"list\":[]}", RuntimeEnvironment.getApplication().getSharedPreferences("search", 0)
                .getString("searchRecord", ""));
    }

    @Test
    public void aTapOnTheHistorySearchesAgain() {
        GoodsSearchActivity activity = open();
        // After searching 冰箱 and then 耳机, the history reads 耳机, 冰箱. Only 耳机 finds goods, so its
        // started intent is consumed and the toasts are cleared before the history is tapped.
        search(activity, "冰箱");
        search(activity, "耳机");
        Server.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        shadowOf(activity).getNextStartedActivity();
        ShadowToast.reset();
        history(activity);
        ListView list = (ListView) activity.findViewById(R.id.record_listview);
        // Row 1 is 冰箱, which gives the no-result toast and moves to the top. Row 1 then holds 耳机,
        // which starts the results list again.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Server.awaitToast("没有搜索到结果");
        assertEquals("冰箱", history(activity).get(0));
        list.performItemClick(list.getChildAt(1), 1, 0);
        Server.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("耳机", shadowOf(activity).getNextStartedActivity().getStringExtra("name"));
    }
}
