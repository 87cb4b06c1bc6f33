/*
 * Plain stand-in for a third-party device-information library: it would read a value that another app
 * shares on the device. No such app is here, so every key answers its default.
 */
package com.thirdparty.info;

import android.content.Context;

public class ContextInfoProvider {

    public static String getValue(Context context, String key, String defaultValue) {
        return defaultValue;
    }
}
