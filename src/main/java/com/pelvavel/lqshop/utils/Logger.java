/*
 * Wraps android.util.Log so every message goes under one fixed tag, with the caller's tag in
 * brackets before the text. For example, debug("Cart", "added") logs "[Cart] added". Each level
 * has a plain and a Second method, each with and without a Throwable, and the Second methods
 * produce identical output. Every method is gated by isLevelEnabled.
 */
package com.pelvavel.lqshop.utils;

import android.util.Log;

public class Logger {

    /**
     * One tag for all entries, so filtering on it shows every message; the per-call tag appears
     * only inside the text.
     */
    private static final String TAG = "ggg-2";
    /**
     * Master switch read by isLevelEnabled; setting it false silences every method here.
     */
    private static final boolean DEBUG_ENABLED = true;

    /**
     * A null msg or tag is written as "null" by string concatenation.
     */
    public static void verbose(final String tag, final String msg) {
        if (isLevelEnabled(Log.VERBOSE)) {
            Log.v(TAG, "[" + tag + "] " + msg);
        }
    }

    /**
     * Same output as verbose; callers can use either.
     */
    public static void verboseSecond(final String tag, final String msg) {
        if (isLevelEnabled(Log.VERBOSE)) {
            Log.v(TAG, "[" + tag + "] " + msg);
        }
    }

    public static void debug(final String tag, final String msg) {
        if (isLevelEnabled(Log.DEBUG)) {
            Log.d(TAG, "[" + tag + "] " + msg);
        }
    }

    public static void debugSecond(final String tag, final String msg) {
        if (isLevelEnabled(Log.DEBUG)) {
            Log.d(TAG, "[" + tag + "] " + msg);
        }
    }

    public static void info(final String tag, final String msg) {
        if (isLevelEnabled(Log.INFO)) {
            Log.i(TAG, "[" + tag + "] " + msg);
        }
    }

    public static void infoSecond(final String tag, final String msg) {
        if (isLevelEnabled(Log.INFO)) {
            Log.i(TAG, "[" + tag + "] " + msg);
        }
    }

    public static void warn(final String tag, final String msg) {
        if (isLevelEnabled(Log.WARN)) {
            Log.w(TAG, "[" + tag + "] " + msg);
        }
    }

    public static void warnSecond(final String tag, final String msg) {
        if (isLevelEnabled(Log.WARN)) {
            Log.w(TAG, "[" + tag + "] " + msg);
        }
    }

    public static void error(final String tag, final String msg) {
        if (isLevelEnabled(Log.ERROR)) {
            Log.e(TAG, "[" + tag + "] " + msg);
        }
    }

    public static void errorSecond(final String tag, final String msg) {
        if (isLevelEnabled(Log.ERROR)) {
            Log.e(TAG, "[" + tag + "] " + msg);
        }
    }

    /**
     * The Throwable overloads pass ex to Log, which appends its stack trace to the entry.
     */
    public static void verbose(final String tag, final String msg, final Throwable ex) {
        if (isLevelEnabled(Log.VERBOSE)) {
            Log.v(TAG, "[" + tag + "] " + msg, ex);
        }
    }

    public static void verboseSecond(final String tag, final String msg, final Throwable ex) {
        if (isLevelEnabled(Log.VERBOSE)) {
            Log.v(TAG, "[" + tag + "] " + msg, ex);
        }
    }

    public static void debug(final String tag, final String msg, final Throwable ex) {
        if (isLevelEnabled(Log.DEBUG)) {
            Log.d(TAG, "[" + tag + "] " + msg, ex);
        }
    }

    public static void debugSecond(final String tag, final String msg, final Throwable ex) {
        if (isLevelEnabled(Log.DEBUG)) {
            Log.d(TAG, "[" + tag + "] " + msg, ex);
        }
    }

    public static void info(final String tag, final String msg, final Throwable ex) {
        if (isLevelEnabled(Log.INFO)) {
            Log.i(TAG, "[" + tag + "] " + msg, ex);
        }
    }

    public static void infoSecond(final String tag, final String msg, final Throwable ex) {
        if (isLevelEnabled(Log.INFO)) {
            Log.i(TAG, "[" + tag + "] " + msg, ex);
        }
    }

    public static void warn(final String tag, final String msg, final Throwable ex) {
        if (isLevelEnabled(Log.WARN)) {
            Log.w(TAG, "[" + tag + "] " + msg, ex);
        }
    }

    public static void warnSecond(final String tag, final String msg, final Throwable ex) {
        if (isLevelEnabled(Log.WARN)) {
            Log.w(TAG, "[" + tag + "] " + msg, ex);
        }
    }

    public static void error(final String tag, final String msg, final Throwable ex) {
        if (isLevelEnabled(Log.ERROR)) {
            Log.e(TAG, "[" + tag + "] " + msg, ex);
        }
    }

    public static void errorSecond(final String tag, final String msg, final Throwable ex) {
        if (isLevelEnabled(Log.ERROR)) {
            Log.e(TAG, "[" + tag + "] " + msg, ex);
        }
    }

    /**
     * Returns "no Class" for null instead of throwing.
     */
    public static String getSimpleClassName(final Class<?> clazz) {
        return clazz == null ? "no Class" : clazz.getSimpleName();
    }

    /**
     * Error entry with an arrow marker before the message so it stands out in the log.
     */
    public static void errorBanner(final String tag, final String msg) {
        if (isLevelEnabled(Log.ERROR)) {
            Log.e(TAG, "[" + tag + "] ============>>>>>>>>>> " + msg);
        }
    }

    /**
     * The Log level constants run from VERBOSE (2) to ERROR (6), so the >= 0 check passes for
     * every level and only DEBUG_ENABLED decides.
     */
    private static boolean isLevelEnabled(final int logLevel) {
        return DEBUG_ENABLED && (logLevel >= 0);
    }

}
