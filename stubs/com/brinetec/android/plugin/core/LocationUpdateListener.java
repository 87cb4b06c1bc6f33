/*
 * Stands in for the pay plug-in's missing location listener
 * (com.brinetec.android.plugin.core.LocationUpdateListener): the updates only wake the providers; at the
 * first fix the helper stops listening, and LocationTask reads that fix as the last known location.
 */
package com.brinetec.android.plugin.core;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {
    final LocationHelper helper;

    LocationUpdateListener(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLocationChanged(Location location) {
        LocationHelper.removeListeners(helper);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
