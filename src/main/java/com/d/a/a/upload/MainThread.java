/*
 * Posts a runnable to the Android main looper's queue and returns without waiting.
 */
package com.d.a.a.upload;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static void runOnMainThread(Runnable r) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(r);
    }
}
