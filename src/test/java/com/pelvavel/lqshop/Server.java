/*
 * A JUnit rule and helpers shared by the app's Robolectric tests. The rule starts the local
 * Backend on a free port before each test, points HttpManager at it through a system property, and
 * stops it afterwards. The static helpers wait on the main looper, log a user in, wrap a purchase,
 * find started activities and read the texts a screen shows.
 */
package com.pelvavel.lqshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import com.http.HttpManager;
import com.pelvavel.lqshop.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the backend stand-in on 127.0.0.1 for one test and points the app's HttpManager at it.
 * Replies come back on OkHttp's threads and reach the screen through the main looper: await idles
 * the looper until the condition holds.
 */
public class Server extends ExternalResource {

    public final Backend backend = new Backend();

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system pick a free port. backend.url() then reports the chosen one.
        backend.start(0);
        System.setProperty(HttpManager.SERVER_PROPERTY, backend.url());
    }

    @Override
    protected void after() {
        System.clearProperty(HttpManager.SERVER_PROPERTY);
        backend.stop();
    }

    public static void await(BooleanSupplier condition) {
        // Ten seconds in nanoseconds. nanoTime is used because it does not jump with the wall
        // clock.
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // The looper is idled before each check, so callbacks the replies posted have run by
            // the time the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) fail("timed out waiting for the app");
            try {
                // A short pause gives OkHttp's threads time to finish the request between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void awaitToast(String text) {
        // Compares with the latest toast only. Callers expecting the same text twice must reset
        // ShadowToast in between.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until no request is under way and its reply has reached the screen. */
    public static void settle() {
        // The dispatcher count alone is not enough. The last call may have posted its callback
        // without it having run yet, so the looper is idled once more.
        await(() -> HttpManager.getClient().getDispatcher().getRunningCallCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user the app takes as logged in (0: nobody). */
    public static void logIn(int uid) {
        ((BaseApplication) RuntimeEnvironment.getApplication()).currentUser.uid = uid;
    }

    /** The user buys the rest of the goods' open period at the given time: a period they win. */
    public Store.Period win(int uid, int gid, long time) {
        Store.Period p = backend.store.current(gid);
        // Buying p.left() shares, all that remain in the open period, at the given time. It
        // returns the period as the purchase left it.
        return backend.store.buy(backend.store.user(uid), p, p.left(), time, 0).period;
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The next started activity, which must be of the given class. */
    public static Intent next(Activity from, Class<?> cls) {
        // Takes the next queued started intent. With none queued, reading its component fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next started activity of the given class, skipping others (the campaign popup); waits for it. */
    public static Intent started(Activity from, Class<?> cls) {
        Intent[] found = new Intent[1];
        BooleanSupplier seen = () -> {
            // Every intent examined is taken off the queue, including those skipped, so they
            // cannot be read later.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        };
        // Checks once without waiting, so an intent already queued is returned without idling the
        // looper.
        if (!seen.getAsBoolean()) await(seen);
        return found[0];
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts a screen shows: every visible TextView's text, in layout order, after a layout pass. */
    public static List<String> texts(View root) {
        // An exact 480 by 2400 pass gives lists and wrapped texts a real size, so adapter views
        // create their rows before they are collected.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText and Button extend TextView, so typed and button texts are collected as well.
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
