/*
 * Plain stand-in for Umeng's analytics agent (MobclickAgent, obfuscated as com.umeng.a.g), an outside
 * analytics service that is not rebuilt here: page and session events are accepted and dropped.
 * a(String)=onPageStart, b(String)=onPageEnd, b(Context)=onResume, a(Context)=onPause,
 * d(boolean)=setCatchUncaughtExceptions.
 */
package com.umeng.a;

import android.content.Context;

public class g {

    public static void a(String page) {
    }

    public static void b(String page) {
    }

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }

    public static void d(boolean catchUncaughtExceptions) {
    }
}
