package com.dalnorio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherShowsMainScreenAndAsksForAnId() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dalnorio");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		main.findViewById(R.id.button_find).performClick();
		assertEquals("Please Enter Location ID", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.button_mark).performClick();
		assertEquals(MarkLocation.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
