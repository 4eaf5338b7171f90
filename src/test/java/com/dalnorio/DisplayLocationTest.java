/*
 * Checks the screen that shows a position passed as latitude and longitude string extras. start()
 * builds the activity with those extras and captures the map object the fragment hands to its
 * ready callback. The tests then assert on what that map recorded: map type, marker, camera target
 * and zoom. They also check that the show-map button toasts while no maps package is installed
 * and, once one is, starts a VIEW intent with a geo URI.
 */
package com.dalnorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.b;
import com.google.android.gms.maps.c;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DisplayLocationTest {
	private Activity activity;
	/**
	 * Filled in start(): MapFragment.a calls the callback at once, so map is set before any test
	 * runs.
	 */
	private c map;

	@Before
	public void start() {
		Intent intent = new Intent().putExtra("com.mel.LATITUDE", "48.8584")
				.putExtra("com.mel.LONGITUDE", "2.2945");
		// setup() takes the activity through create, start and resume, so the map is already
		// configured when the fragment is asked for it.
		activity = Robolectric.buildActivity(DisplayLocation.class, intent).setup().get();
		((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).a(shown -> map = shown);
	}

	@Test
	public void showsHybridMapWithMarkerAndRecentres() {
		assertEquals(4, map.mapType);
		assertEquals(1, map.markers.size());
		assertEquals(48.8584, map.markers.get(0).position.a, 0);
		assertEquals(2.2945, map.markers.get(0).position.b, 0);
		assertCameraAtPosition();

		// Moves the camera to 0,0 at zoom 3 so the next check proves the button_lid click
		// re-centres the map, not that the camera simply stayed put.
		map.a(b.a(new LatLng(0, 0), 3));
		activity.findViewById(R.id.button_lid).performClick();
		assertCameraAtPosition();
	}

	private void assertCameraAtPosition() {
		assertEquals(48.8584, map.target.a, 0);
		assertEquals(2.2945, map.target.b, 0);
		// A delta of 0 demands an exact match; the map stores the zoom exactly as the update
		// carried it.
		assertEquals(17, map.zoom, 0);
	}

	@Test
	public void showMapOpensTheMapsAppWhenInstalled() {
		activity.findViewById(R.id.button_show_map).performClick();
		// No maps package is installed yet, so the click starts nothing and toasts instead.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Maps not found.", ShadowToast.getTextOfLatestToast());

		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		// Registers the package with Robolectric's package manager, so the second click finds it.
		shadowOf(activity.getPackageManager()).installPackage(maps);
		activity.findViewById(R.id.button_show_map).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("com.google.android.apps.maps", view.getComponent().getPackageName());
		assertEquals("geo", view.getData().getScheme());
		// Only the part before '?' is compared, so any query the activity appends to the geo URI
		// does not affect the check.
		assertEquals("48.8584,2.2945", view.getData().getSchemeSpecificPart().split("\\?")[0]);
	}
}
