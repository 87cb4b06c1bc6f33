/*
 * Wraps one named SharedPreferences file opened in private mode. The typed getters return the
 * caller's default when a key is absent, and each setter commits a single value at once.
 */
package com.pelvavel.lqshop.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    public static final String KEY_NEW_MSG = "msg_pk_new";
    public static final String KEY_HOME_MSG = "msg_pk_home";
    private static final String TAG = PreferenceHelper.class.getSimpleName();
    private SharedPreferences prefs;

    public PreferenceHelper(Context context, String prefName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        this.prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return this.prefs.getFloat(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return this.prefs.getLong(key, defaultValue);
    }

    public void putString(String key, String value) {
        if (value == null) {
            // A null string removes the key, so later getString calls return their default.
            this.prefs.edit().remove(key).commit();
        } else {
            // Each put opens its own editor and commit writes synchronously, so a run of puts
            // means one disk write per value.
            this.prefs.edit().putString(key, value).commit();
        }
    }

    public void putBoolean(String key, boolean value) {
        this.prefs.edit().putBoolean(key, value).commit();
    }

    public void putFloat(String key, float value) {
        this.prefs.edit().putFloat(key, value).commit();
    }

    public void putLong(String key, long value) {
        this.prefs.edit().putLong(key, value).commit();
    }

    public void putInt(String key, int value) {
        this.prefs.edit().putInt(key, value).commit();
    }
}
