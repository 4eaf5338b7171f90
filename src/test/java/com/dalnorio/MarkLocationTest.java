/*
 * Checks the screen for marking a position. A simulated GPS fix sets where the map is centred. Map
 * taps add a marker only while the mark toggle is on. Generating an ID posts the marker to the
 * server and opens LocationID, whose lookup returns the marker's coordinates. A second request
 * inside the server's wait is refused.
 */
package com.dalnorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.CompoundButton;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.c;
import com.google.android.gms.maps.model.LatLng;

import geoids.GeoIdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarkLocationTest {
	private GeoIdServer server;
	private Activity activity;
	private c map;

	@Before
	public void start() throws Exception {
		// A 60000 ms wait puts the second generateId in marksAPositionAndGetsItsId inside the
		// window, so the server answers a null ID.
		server = StandInServer.start(60000);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(51.5007);
		fix.setLongitude(-0.1246);
		// The current time makes this the newest fix; the location helper picks the last known fix
		// with the largest getTime among the enabled providers.
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		activity = Robolectric.buildActivity(MarkLocation.class).setup().get();
		((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).a(shown -> map = shown);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void centresOnTheDevicesPosition() {
		assertEquals(51.5007, map.target.a, 0);
		assertEquals(-0.1246, map.target.b, 0);
		// The device's position is shown at zoom 14, unlike the 17 used on the display screen.
		assertEquals(14, map.zoom, 0);
	}

	@Test
	public void marksAPositionAndGetsItsId() {
		generateId();
		// With no marker placed, generating an ID only toasts.
		assertEquals("Please place a marker first.", ShadowToast.getTextOfLatestToast());

		CompoundButton marking = activity.findViewById(R.id.button_enable_mark);
		marking.setChecked(true);
		// clickListener is the listener the activity registered on the map; calling it directly
		// stands for a tap on the map.
		map.clickListener.a(new LatLng(10, 20));
		map.clickListener.a(new LatLng(30, 40));
		// The second tap leaves one marker, the latest at 30,40, not two.
		assertEquals(1, map.markers.size());
		assertEquals(30, map.markers.get(0).position.a, 0);
		marking.setChecked(false);
		map.clickListener.a(new LatLng(50, 60));
		// With marking off, the tap adds nothing and the earlier marker is gone too.
		assertEquals(0, map.markers.size());

		marking.setChecked(true);
		map.clickListener.a(new LatLng(30, 40));
		generateId();
		Intent shown = shadowOf(activity).getNextStartedActivity();
		assertEquals(LocationID.class.getName(), shown.getComponent().getClassName());
		Activity locationId = Robolectric.buildActivity(LocationID.class, shown).setup().get();
		Button id = locationId.findViewById(R.id.location_id_button);
		assertEquals(shown.getStringExtra("com.mel.LID"), id.getText().toString());
		id.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent display = shadowOf(locationId).getNextStartedActivity();
		// The tapped doubles come back through String.valueOf, so 30 reads "30.0".
		assertEquals("30.0", display.getStringExtra("com.mel.LATITUDE"));
		assertEquals("40.0", display.getStringExtra("com.mel.LONGITUDE"));

		generateId();
		// The same client asks again within 60000 ms, so post returns null and the app toasts
		// without starting an activity.
		assertEquals("Wait for some time to generate another ID.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private void generateId() {
		activity.findViewById(R.id.button_smap).performClick();
		// Idling delivers the posted server answer before the caller checks toasts or started
		// activities.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
