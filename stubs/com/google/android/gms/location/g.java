// Stand-in for play services' location services (shrunk name g). The device is not rebuilt: the
// last known location is the device's own, the newest fix of Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.c;

public class g {
	/** The API handed to the client's builder. */
	public static final Object a = new Object();

	/** The fused location provider. */
	public static class b {
		public static Location a(c client) {
			LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
			Location newest = null;
			for (String provider : manager.getProviders(true)) {
				Location fix = manager.getLastKnownLocation(provider);
				if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
					newest = fix;
				}
			}
			return newest;
		}
	}
}
