// Stand-in for the maps library's map (shrunk name c). A map is a renderer and is not rebuilt: this
// keeps what it would draw (markers, camera target and zoom, map type) and the click listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class c {
	/** The map-click listener. */
	public interface a_2 {
		void a(LatLng latLng);
	}

	public final List<com.google.android.gms.maps.model.f> markers = new ArrayList<>();
	public LatLng target;
	public float zoom;
	public int mapType;
	public boolean myLocationEnabled;
	public a_2 clickListener;
	private final f uiSettings = new f();

	public void a(int type) {
		mapType = type;
	}

	public void a(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public f b() {
		return uiSettings;
	}

	public com.google.android.gms.maps.model.f a(com.google.android.gms.maps.model.g options) {
		com.google.android.gms.maps.model.f marker = new com.google.android.gms.maps.model.f(options.position);
		markers.add(marker);
		return marker;
	}

	/** Clears the markers. */
	public void a() {
		markers.clear();
	}

	/** Moves the camera. */
	public void a(com.google.android.gms.maps.a_2 update) {
		target = update.target;
		zoom = update.zoom;
	}

	/** Animates the camera; with nothing drawn, it ends where a move would. */
	public void b(com.google.android.gms.maps.a_2 update) {
		a(update);
	}

	public void a(a_2 listener) {
		clickListener = listener;
	}
}
