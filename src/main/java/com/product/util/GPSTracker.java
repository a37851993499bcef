/*
 * Reads the device position once, at construction, from the locations Android's LocationManager
 * already holds, without asking for updates. The constructor runs getLocation, which fills the
 * fields that the getters then only return, so a newer position needs a new instance.
 */
package com.product.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's last known location once, when it is created. Latitude and longitude are 0.0
 * when there is no location: no permission, no enabled provider, or no fix yet.
 */
public class GPSTracker {
	private final Context mContext;
	/**
	 * Set as soon as one permitted provider is enabled, even one with no stored location, so it
	 * can be true while latitude and longitude stay 0.0.
	 */
	private boolean canGetLocation = false;
	private Location location = null;
	private double latitude = 0.0;
	private double longitude = 0.0;

	public GPSTracker(Context context) {
		this.mContext = context;
		getLocation();
	}

	/**
	 * Takes the newest last known location of the GPS, network and passive providers. A provider
	 * counts only when it is enabled and the app holds the matching location permission.
	 */
	private void getLocation() {
		if (mContext == null)
			return;
		try {
			LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
			if (locationManager == null)
				return;

			boolean fine = mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
			// Fine permission covers coarse, so the coarse permission is checked only when fine is
			// missing.
			boolean coarse = fine || mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
			if (!coarse)
				return;

			// GPS needs fine permission; with coarse alone it is left out, so it is never asked
			// for.
			String[] providers = fine
					? new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER }
					: new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER };
			for (String provider : providers) {
				if (!locationManager.isProviderEnabled(provider))
					continue;
				canGetLocation = true;
				Location last = locationManager.getLastKnownLocation(provider);
				// Keeps the location with the latest getTime over all providers; a network reading
				// 10 s old wins over a GPS reading 5 min old.
				if (last != null && (location == null || last.getTime() > location.getTime()))
					location = last;
			}
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
		} catch (SecurityException | IllegalArgumentException e) {
			// A permission taken back or an unknown provider leaves the values at 0.0.
			e.printStackTrace();
		}
	}

	/** True when an enabled provider may be read with the permissions the app holds **/
	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
