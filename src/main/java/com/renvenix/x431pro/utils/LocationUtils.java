package com.renvenix.x431pro.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.renvenix.location.model.LocationInfo;

/**
 * The device's last known position (GPS first, then the network's); 0,0 with the type "none"
 * when there is none or the location permission is missing.
 */
public final class LocationUtils {
	private LocationUtils() {
	}

	public static LocationInfo getLastLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					return new LocationInfo(location.getLatitude(), location.getLongitude(), provider);
				}
			} catch (SecurityException | IllegalArgumentException e) {
				// no permission or no such provider: try the next
			}
		}
		return new LocationInfo(0, 0, "none");
	}

	public static LocationInfo getLocation(Context context) {
		return getLastLocation(context);
	}
}
