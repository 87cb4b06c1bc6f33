/*
 * Drives an app start under Robolectric. It launches the manifest's launcher activity, waits for
 * its start requests, goes through the guide or the splash timer, and opens MainActivity with the
 * intent the splash starts. The two tests cover a first start, which shows the guide, and a later
 * one, where a stored preference skips the guide and the home data is handed on.
 */
package com.pelvavel.lqshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.pelvavel.lqshop.activity.MainActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public Server server = new Server();

    /**
     * Starts the app as its launcher does: the manifest's launcher activity, its two start requests, the
     * guide on a first run (to its last page and 立即体验) or else the splash timer, then the main screen
     * with the intent the splash hands on. Returns the main screen once its home tab shows goods.
     */
    public static MainActivity start() throws Exception {
        // The launcher is looked up from the package manager, not named, so the test follows
        // whatever the manifest declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pelvavel.lqshop");
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // The start requests store "goods_introduce" in the "ggshop" preferences. Its presence
        // marks that they have answered.
        Server.await(() -> RuntimeEnvironment.getApplication().getSharedPreferences("ggshop", 0)
                .contains("goods_introduce"));
        // Both requests must have finished and reached the screen before the guide pager is looked
        // up.
        Server.settle();
        ViewPager guide = (ViewPager) splash.findViewById(R.id.guide_pager);
        if (guide != null) {
            // Page index 2 is the guide's third and last page, whose enter button starts the main
            // screen.
            guide.setCurrentItem(2);
            guide.getChildAt(2).findViewById(R.id.guide_enter).performClick();
        } else {
            // Running the looper two seconds ahead lets the splash's delayed start run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is built from the splash's own intent, so extras the splash passes on
        // reach it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Waits until the home tab's goods list has loaded one of the backend's seeded items.
        Server.await(() -> Server.texts(activity).contains("智能手机 64G"));
        return activity;
    }

    @Test
    public void theFirstStartGoesThroughTheGuideToTheHomeTabWithGoods() throws Exception {
        MainActivity main = start();
        List<String> texts = Server.texts(main);
        assertTrue(texts.toString(), texts.contains("首页"));
        assertTrue(texts.toString(), texts.contains("移动电源 10000mAh"));
    }

    @Test
    public void laterStartsSkipTheGuideAndHandTheHomeDataOn() throws Exception {
        // commit() writes at once, so the launcher activity reads the flag when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("ggshop", 0).edit()
                .putBoolean("guideShown", true).commit();
        MainActivity main = start();
        // getResult returns what the splash passed to the main screen. It must include the home
        // data's hotList.
        assertNotNull(main.getResult());
        assertTrue(main.getResult().contains("hotList"));
    }
}
