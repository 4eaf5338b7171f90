// Stand-in for the maps library's marker options (shrunk name g).
package com.google.android.gms.maps.model;

public class g {
	public LatLng position;

	public g a(LatLng latLng) {
		position = latLng;
		return this;
	}
}
