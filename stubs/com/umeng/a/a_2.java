/*
 * Plain stand-in for Umeng's analytics configuration (AnalyticsConfig, obfuscated as com.umeng.a.a):
 * a(Context, String)=setAppkey and a(String)=setChannel are accepted; nothing is sent.
 */
package com.umeng.a;

import android.content.Context;

public class a_2 {

    public static void a(Context context, String key) {
    }

    public static void a(String name) {
    }
}
