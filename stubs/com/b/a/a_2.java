/*
 * Plain stand-in for the channel reader (obfuscated as com.b.a.a) that reads the distribution channel
 * written into a signed package. A build from this tree carries no channel, so it answers the default.
 */
package com.b.a;

import android.content.Context;

public class a_2 {

    public static String a(Context context, String key, String defaultValue) {
        return defaultValue;
    }
}
