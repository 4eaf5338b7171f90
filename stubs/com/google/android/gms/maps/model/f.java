// Stand-in for the maps library's marker (shrunk name f): a marker drawn at a position.
package com.google.android.gms.maps.model;

public class f {
	public final LatLng position;

	public f(LatLng position) {
		this.position = position;
	}
}
