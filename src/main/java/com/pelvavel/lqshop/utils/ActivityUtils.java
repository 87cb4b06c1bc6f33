/*
 * A static helper to call before an activity adds its content, since requestWindowFeature fails
 * once content exists.
 */
package com.pelvavel.lqshop.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Window;

/**
 * Window set-up shared by the base activities, done before their onCreate: the screens draw their
 * own title bars, so the window has none; a given title names the task.
 */
public class ActivityUtils {

    public static void prepare(Activity activity, String title) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A null or empty title leaves the activity's current title unchanged.
        if (!TextUtils.isEmpty(title)) {
            activity.setTitle(title);
        }
    }
}
