/*
 * Stands in for the payment SDK's missing log utility (com.fentenix.utils.Logger): one-argument log
 * calls, written to android.util.Log under the tag "fentenix".
 */
package com.fentenix.utils;

import android.util.Log;

public final class Logger {
    private static final String TAG = "fentenix";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
