/*
 * Stands in for the pay plug-in's missing preferences utility (com.brinetec.android.plugin.util.PrefsUtil):
 * a string in a named SharedPreferences file, null when absent.
 */
package com.brinetec.android.plugin.util;

import android.content.Context;

public final class PrefsUtil {
    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
