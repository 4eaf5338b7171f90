// Stand-in for the maps library's camera update (shrunk name a_2): where the camera goes.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class a_2 {
	final LatLng target;
	final float zoom;

	a_2(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
