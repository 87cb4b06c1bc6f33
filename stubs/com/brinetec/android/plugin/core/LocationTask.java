/*
 * Stands in for the pay plug-in's missing location task (com.brinetec.android.plugin.core.LocationTask): waits
 * for a last known location and publishes it, then, on LocationThread's looper, stops the updates and
 * that looper.
 */
package com.brinetec.android.plugin.core;

import android.os.Handler;

final class LocationTask implements Runnable {
    final LocationHelper helper;

    LocationTask(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        LocationHelper.readLastKnownLocation(helper);
        try {
            synchronized (helper) {
                while (helper.looper == null) {
                    helper.wait();
                }
            }
        } catch (InterruptedException e) {
            return;
        }
        new Handler(helper.looper).post(new Runnable() {
            @Override
            public void run() {
                LocationHelper.removeListeners(helper);
                helper.looper.quit();
            }
        });
    }
}
