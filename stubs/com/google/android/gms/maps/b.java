// Stand-in for the maps library's camera update factory (shrunk name b).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class b {
	public static a_2 a(LatLng target, float zoom) {
		return new a_2(target, zoom);
	}
}
