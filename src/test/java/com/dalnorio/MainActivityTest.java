/*
 * Exercises the launch screen against a fresh server for each test. The launcher resolves to
 * MainActivity, an empty find toasts, and mark opens MarkLocation. A stored ID opens
 * DisplayLocation, while an unknown ID or a missing network toasts and starts nothing. find()
 * types the ID, clicks, and idles the main looper so the lookup's answer arrives before the
 * assertions.
 */
package com.dalnorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import geoids.GeoIdServer;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private GeoIdServer server;
	private Activity main;

	@Before
	public void start() throws IOException {
		// Port 0 picks a free port; a wait of 0 never blocks posting, though these tests only call
		// store().
		server = StandInServer.start(0);
	}

	@After
	public void stop() {
		// The next test's start points the proxy port at its own new server.
		server.stop();
	}

	@Test
	public void launcherShowsMainScreenAndAsksForAnId() {
		// Resolving the launch intent from the manifest proves MainActivity is the entry point.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dalnorio");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		// Nothing is typed yet, so find toasts instead of looking anything up.
		main.findViewById(R.id.button_find).performClick();
		assertEquals("Please Enter Location ID", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.button_mark).performClick();
		assertEquals(MarkLocation.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void findsAStoredPositionFromItsId() {
		String id = server.store(48.8584, 2.2945);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();

		find(id);
		Intent display = shadowOf(main).getNextStartedActivity();
		assertEquals(DisplayLocation.class.getName(), display.getComponent().getClassName());
		assertEquals("48.8584", display.getStringExtra("com.mel.LATITUDE"));
		assertEquals("2.2945", display.getStringExtra("com.mel.LONGITUDE"));

		// The fresh server counts IDs from 1, so the stored ID is "1" and "19" was never issued;
		// the server answers null coordinates.
		find(id + "9");
		assertEquals("Invalid Location ID", ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity consumed the DisplayLocation start earlier, so null here means
		// the failed lookup started nothing.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void toastsWithoutNetwork() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		find(server.store(1, 2));
		assertEquals("No network connection available.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	private void find(String id) {
		((EditText) main.findViewById(R.id.id_input_location_id)).setText(id);
		main.findViewById(R.id.button_find).performClick();
		// The lookup runs on the test thread, as StandInServer sets the executor, but its answer
		// is posted to the main looper; idle delivers it.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
