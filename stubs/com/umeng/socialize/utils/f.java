/*
 * Stand-in for Umeng's social SDK log (obfuscated as com.umeng.socialize.utils.f): a(tag, text) and
 * c(tag, text) write to the Android log.
 */
package com.umeng.socialize.utils;

import android.util.Log;

public class f {

    public static void a(String tag, String text) {
        Log.e(tag, text);
    }

    public static void c(String tag, String text) {
        Log.d(tag, text);
    }
}
