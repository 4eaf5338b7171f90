// Stand-in for the maps library's on-map-ready callback (shrunk name e).
package com.google.android.gms.maps;

public interface e {
	void a(c map);
}
