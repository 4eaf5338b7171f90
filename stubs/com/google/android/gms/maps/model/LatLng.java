// Stand-in for the maps library's LatLng: latitude in a, longitude in b.
package com.google.android.gms.maps.model;

public class LatLng {
	public final double a;
	public final double b;

	/**
	 * Both values are kept as given, unlike the maps library's LatLng, which clamps latitude to
	 * ±90 and wraps longitude into [-180, 180).
	 */
	public LatLng(double latitude, double longitude) {
		a = latitude;
		b = longitude;
	}
}
