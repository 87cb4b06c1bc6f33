/*
 * Stands in for the pay plug-in's missing location value (com.brinetec.android.plugin.core.GeoPoint).
 */
package com.brinetec.android.plugin.core;

public final class GeoPoint {
    public double latitude;
    public double longitude;
}
