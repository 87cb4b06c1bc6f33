package com.brinetec.android.plugin.core;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.brinetec.android.plugin.util.PrefsUtil;

/**
 * Reads the device location on background threads and publishes it through a static field, a
 * cookie and preferences.
 */
public final class LocationHelper  {
	private Context context;
	LocationManager locationManager;
	
	boolean cancelled;
	int waitCount;
	private Thread thread;
	/**
	 * Static, so one result is shared by all helpers. It stays null until a fix is read, and is set
	 * only to a filled point.
	 */
	static volatile GeoPoint lastLocation;
	Looper looper;
	LocationListener gpsListener;
	LocationListener networkListener;
	
	public LocationHelper(Context context){
		this.context = context;
		this.locationManager = (LocationManager) 
				context.getSystemService(Context.LOCATION_SERVICE);
	}
	
	
	public static GeoPoint getLastLocation() {
		return lastLocation;
	}

	/**
	 * Unregisters and nulls both listeners, so a second call does nothing.
	 */
	static void removeListeners(LocationHelper helper){
		if(helper.gpsListener != null){
			helper.locationManager.removeUpdates(helper.gpsListener);
			helper.gpsListener = null;
		}
		if(helper.networkListener != null){
			helper.locationManager.removeUpdates(helper.networkListener);
			helper.networkListener = null;
		}
	}

	public static void setLocationCookie(String value){
		CookieManager cm = CookieManager.getInstance();
		cm.setAcceptCookie(true);
		String url = PluginHelper.buildApiUrl();
		// The cookie is bound to the API URL of the current mode and domain.
		cm.setCookie(url, "PPI_location=" + value);
		CookieSyncManager.getInstance().sync();
	}
	
	final void saveLocation(GeoPoint point){
		// Stored as decimal text in the preferences file of the current mode.
		PrefsUtil.putString(context, PluginHelper.getPreferencesName(), "brinetecLat", point.latitude + "");
		PrefsUtil.putString(context, PluginHelper.getPreferencesName(), "brinetecLon", point.longitude + "");
	}

	static void cancel(LocationHelper helper){
		helper.cancelled = true;
	}

	static void requestUpdates(LocationHelper helper){
		// Falls back to 1000 ms when "LbsTime" is missing or not an integer.
		int interval = 1000;
		try{
			interval = Integer.parseInt(PluginHelper.readConfigString("LbsTime"));
		}catch(Exception e){
		}
		if(helper.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
			helper.networkListener = new LocationUpdateListener(helper);
			// Callbacks are delivered on the looper this helper holds.
			helper.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, interval, 1.0F, helper.networkListener, helper.looper);
		}
		if(helper.isGpsEnabled()){
			helper.gpsListener = new LocationUpdateListener(helper);
			helper.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 1.0F, helper.gpsListener, helper.looper);
		}
	}
	
	final boolean isGpsEnabled(){
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	static void readLastKnownLocation(LocationHelper helper){
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		String provider = helper.locationManager.getBestProvider(criteria, true);
		// GPS is used whenever it is enabled, even if getBestProvider picked another provider.
		if(provider == null || helper.isGpsEnabled()){
			provider = LocationManager.GPS_PROVIDER;
		}
		// waitCount lives on the helper and is never reset, so the 1000 tries of 10 ms (about 10
		// s) are a total across calls.
		Location location = null;
		// poll the last known location up to 1000 times, 10 ms apart
		while(location == null && helper.waitCount < 1000){
			location = helper.locationManager.getLastKnownLocation(provider);
			helper.waitCount++;
			try{
				Thread.sleep(10L);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}
		// A cancel during the wait discards the fix instead of publishing it.
		if(location != null && !helper.cancelled){
			GeoPoint point = new GeoPoint();
			point.longitude = location.getLongitude();
			point.latitude = location.getLatitude();
			lastLocation = point;
			// Sent as "longitude,latitude", encrypted with the current session data key.
			setLocationCookie(PluginHelper.encryptString(lastLocation.longitude + "," + lastLocation.latitude));
			helper.saveLocation(lastLocation);
		}
	}
	
	/**
	 * Starts two workers, a LocationThread and a LocationTask, both holding this helper.
	 */
	public final void start(){
		thread = new LocationThread(this);
		thread.start();
		new Thread(new LocationTask(this)).start();
	}
}
