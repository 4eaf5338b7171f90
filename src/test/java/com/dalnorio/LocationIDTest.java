/*
 * Checks that the screen given an ID in the "com.mel.LID" extra shows it on its button. Clicking
 * the button looks the ID up on an in-process server and opens DisplayLocation with the stored
 * coordinates as string extras.
 */
package com.dalnorio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import geoids.GeoIdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationIDTest {

	@Test
	public void showsTheIdAndLooksItUp() throws Exception {
		// Port 0 lets the system pick a free port; store() ignores the wait between IDs.
		GeoIdServer server = StandInServer.start(0);
		try {
			String id = server.store(-33.8568, 151.2153);
			Activity shown = Robolectric.buildActivity(LocationID.class,
					new Intent().putExtra("com.mel.LID", id)).setup().get();
			Button button = shown.findViewById(R.id.location_id_button);
			assertEquals(id, button.getText().toString());

			button.performClick();
			// The lookup's answer is posted to the main looper; idling delivers it before the
			// started activity is read.
			shadowOf(Looper.getMainLooper()).idle();
			Intent display = shadowOf(shown).getNextStartedActivity();
			assertEquals(DisplayLocation.class.getName(), display.getComponent().getClassName());
			// store() keeps String.valueOf of each coordinate, so -33.8568 comes back as
			// "-33.8568".
			assertEquals("-33.8568", display.getStringExtra("com.mel.LATITUDE"));
			assertEquals("151.2153", display.getStringExtra("com.mel.LONGITUDE"));
		} finally {
			// Runs even when an assertion fails, so the server's port is released.
			server.stop();
		}
	}
}
