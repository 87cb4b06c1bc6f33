/*
 * Checks that the message centre lists the two pages from the rule's backend, and that tapping the
 * second one opens WebActivity with that page's title and a URL built from the backend's base URL.
 */
package com.pelvavel.lqshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.Server;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementActivityTest {

    @Rule
    public Server server = new Server();

    @Test
    public void theMessageCentreListsThePagesAndATapOpensOne() {
        AnnouncementActivity activity = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        // The list loads asynchronously, so the test waits for one of the page titles before
        // counting the rows.
        Server.await(() -> Server.texts(activity).contains("发货通知"));
        assertTrue(Server.texts(activity).contains("平台公告"));
        ListView list = (ListView) activity.findViewById(R.id.listView1);
        assertEquals(2, list.getCount());
        // Position 1 is the second page; its URL is the backend URL followed by its html path.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent web = Server.next(activity, WebActivity.class);
        assertEquals("发货通知", web.getStringExtra("title"));
        assertEquals(server.backend.url() + "/html/delivery.html", web.getStringExtra("url"));
    }
}
