/*
 * Stands in for the payment SDK's missing context holder (com.fentenix.AppContext): the SDK attaches the
 * activity it starts from, and its network and resource code read the application context from here.
 */
package com.fentenix;

import android.app.Activity;
import android.content.Context;

public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private Context context;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        context = activity.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
