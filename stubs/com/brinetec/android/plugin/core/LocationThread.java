/*
 * Stands in for the pay plug-in's missing location thread (com.brinetec.android.plugin.core.LocationThread):
 * a looper thread that asks the enabled providers for updates and serves their callbacks.
 */
package com.brinetec.android.plugin.core;

import android.os.Looper;

final class LocationThread extends Thread {
    final LocationHelper helper;

    LocationThread(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (helper) {
            helper.looper = Looper.myLooper();
            helper.notifyAll();
        }
        LocationHelper.requestUpdates(helper);
        Looper.loop();
    }
}
