package com.dalnorio;

import geoids.GeoIdServer;

import java.io.IOException;

import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the location-ID server stand-in in-process and points the app's HTTP at it. */
final class StandInServer {
	static GeoIdServer start(long waitMillis) throws IOException {
		// Port 0 takes any free port; a wait of 0 never refuses another ID.
		GeoIdServer server = new GeoIdServer(0, waitMillis);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// the app's lookups run on the test's thread; their answers wait for the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return server;
	}
}
