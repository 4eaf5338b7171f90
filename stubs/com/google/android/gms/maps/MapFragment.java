// Stand-in for the maps library's MapFragment. A map is a renderer and is not rebuilt: the fragment
// holds one map stand-in (c), hands it to each on-map-ready callback, and shows a plain solid
// placeholder where the map would be drawn.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
	private final c map = new c();

	public void a(e callback) {
		callback.a(map);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View placeholder = new View(getActivity());
		placeholder.setBackgroundColor(Color.rgb(160, 200, 150));
		return placeholder;
	}
}
