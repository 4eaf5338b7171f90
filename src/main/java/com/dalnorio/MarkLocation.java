/*
 * Lets the user place one marker by tapping the map while a toggle is checked, posts its position
 * over HTTP to obtain a location ID, and opens LocationID with that ID. The map is stored only by
 * the override a(c), which also runs setupMapUi. a(LatLng) places, replaces or clears the marker
 * and keeps marker and selectedPosition in step. a(Bundle) calls moveToCurrentLocation, which
 * moves the camera to a Location read through apiClient, at zoom 14, once both the map and the
 * client are ready. requestInProgress and the disabled button allow one GenerateIdTask at a time.
 */
package com.dalnorio;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.google.android.gms.common.api.c;
import com.google.android.gms.location.g;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.e;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.f;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkLocation extends FragmentActivity implements LocationListener,c.b,
		c.c_2,com.google.android.gms.maps.c.a_2,e 
{

	/**
	 * Assigned only in a(c); moveToCurrentLocation checks it through ensureMapLoaded before using
	 * it.
	 */
	private com.google.android.gms.maps.c map;
	private c apiClient;
	
	// stored selected position
	private LatLng selectedPosition = null;

	// displayed map marker
	private f marker = null;

	/**
	 * Set when a GenerateIdTask starts and cleared at the end of showGeneratedId, so pressing
	 * again while waiting only shows a toast.
	 */
	private boolean requestInProgress = false;

	private String fetchUrl(String urlString) throws IOException {
		InputStream stream = null;
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(10000 /* milliseconds */);
			conn.setConnectTimeout(15000 /* milliseconds */);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();
			stream = conn.getInputStream();
			return readStream(stream, 500);
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
	}

	private boolean ensureMapLoaded() {
		if (map == null) {
			MapFragment mapFrag = ((MapFragment) getFragmentManager()
					.findFragmentById(R.id.map));
			mapFrag.a(this);
			return false;
		}
		return true;
	}

	/**
	 * Runs only once a map exists. It builds the client if absent, calls e() when i() returns
	 * false, and moves the camera only if i() then returns true. A pass can therefore end without
	 * moving, as it also does when the Location is null.
	 */
	private void moveToCurrentLocation() {
		if (ensureMapLoaded()) {
			if (apiClient == null) {
				buildApiClient();
			}
			if (apiClient != null && apiClient.i() == false) {
				apiClient.e();
			}
			if (apiClient != null && apiClient.i() == true) {
				Location currentLoc = g.b.a(apiClient);
				if (currentLoc == null) {
					return;
				}
				LatLng newPos = new LatLng(currentLoc.getLatitude(),
						 currentLoc.getLongitude());
				 com.google.android.gms.maps.a_2 update = 
					com.google.android.gms.maps.b.a(newPos, 14.0F);
					map.b(update);
			}
		}
	}

	private void connectClientIfNeeded() {
		if (apiClient == null) {
			buildApiClient();
		}
	}

	private void setupMapUi() {
		// Passes this activity to the map before the other settings; the activity implements
		// com.google.android.gms.maps.c.a_2, whose override a(LatLng) is below.
		map.a(this);
		// hybrid map type
		map.a(4);
		map.a(true);
		com.google.android.gms.maps.f settings = map.b();
		settings.h(true);
		settings.b(true);
		settings.c(true);
		settings.g(true);
		settings.d(true);
		settings.f(true);
		settings.a(true);
		settings.e(true);
	}

	public String readStream(InputStream stream, int bufferSize)
			throws IOException {
		Reader reader = new InputStreamReader(stream, "UTF-8");
		char[] buffer = new char[bufferSize];
		StringBuilder content = new StringBuilder();
		for (int count; (count = reader.read(buffer)) != -1;) {
			content.append(buffer, 0, count);
		}
		return content.toString();
	}

	@Override
	public void a(Bundle connectionHint) {
		moveToCurrentLocation();
		ensureMapLoaded();
	}

	@Override
	public void a(com.google.android.gms.common.a_2 result) {
	}

	@Override
	public void a(com.google.android.gms.maps.c googleMap) {
		map = googleMap;
		setupMapUi();
	}

	@Override
	public void a(LatLng latLng) {
		// The toggle picks the mode: checked places or replaces the single marker, unchecked
		// clears it together with the stored position.
		if (((CompoundButton) findViewById(R.id.button_enable_mark)).isChecked()) {
			if (marker != null) {
				map.a();
			}
			com.google.android.gms.maps.model.g markerOpt = new com.google.android.gms.maps.model.g()
					.a(latLng);
			// marker and selectedPosition are set together here and cleared together below, so a
			// non-null marker in generateID means selectedPosition is non-null.
			marker = map.a(markerOpt);
			selectedPosition = latLng;
		} else {
			if (marker != null) {
				map.a();
				marker = null;
				selectedPosition = null;
			}
		}
	}

	public void generateID(View view) {
		if (marker != null) {
			if (!requestInProgress) {
				// String.valueOf on a double gives decimal text, such as "1.5" for 1.5, which is
				// appended to the query without encoding.
				String stringlat = String.valueOf(selectedPosition.a);
				String stringlang = String.valueOf(selectedPosition.b);
				String stringUrl = "http://geo-ids.example/postlatlang?lat=" + stringlat +
					"&lng=" + stringlang;
				ConnectivityManager connMgr = 
						(ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					new GenerateIdTask().execute(stringUrl);
					// The flag and the disabled button are set only on the network branch, after
					// execute; the toast branches leave both unchanged.
					requestInProgress = true;
					Button generateIdButton = findViewById(R.id.button_smap);
					generateIdButton.setEnabled(false);
				} else {
					Toast toast = Toast.makeText(getApplicationContext(),
							"No network connection available.",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP, 0, 100);
					toast.show();
				}
			} else {
				Toast toast = Toast.makeText(getApplicationContext(),
						"Request already in progress.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 100);
				toast.show();
			}
		} else {
			Toast toast = Toast.makeText(getApplicationContext(),
					"Please place a marker first.", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 100);
			toast.show();
		}
	}

	/**
	 * Each call replaces apiClient with a newly built client, passing this activity cast to both
	 * listener types.
	 */
	protected synchronized void buildApiClient() {
		apiClient = new c.a_2(this)
		    .a((c.b) this)
		    .a((c.c_2) this)
		    .a(g.a)
		    .b();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a.a.a.a.c.a(this, new com.a.a.a_2());
		setContentView(R.layout.fragment_mark_location);
		connectClientIfNeeded();
		// After connectClientIfNeeded this builds again, so the client kept is the one from this
		// line; onStart relies on apiClient being non-null.
		buildApiClient();
		ensureMapLoaded();
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		connectClientIfNeeded();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// apiClient is non-null here because onCreate, which runs before onStart, builds it.
		apiClient.e();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onStop() {
		apiClient.g();
		super.onStop();
	}

	@Override
	public void a_(int cause) {

	}

	private class GenerateIdTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {

			// urls comes from the execute() call: urls[0] is the url.
			try {
				return fetchUrl(urls[0]);
			} catch (IOException e) {
				return "Unable to retrieve data.";
			}
		}

		protected void showGeneratedId(String incoming) {
			JSONObject json = null;
			try {
				json = new JSONObject(incoming);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (json != null) {
			String lid = json.optString("lid");
			// A JSON null lid comes out as the text "null" and gets the wait toast; "0" gets the
			// retry toast; any other value is passed on as the new ID.
			if (lid.equals("null")) {
				Toast toast = Toast
						.makeText(getApplicationContext(),
								"Wait for some time to generate another ID.",
								Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 100);
				toast.show();
							} else 
							{
								if (lid.equals("0")) {
									Toast toast = Toast
											.makeText(
													getApplicationContext(),
													"Something went wrong.Please try again.",
													Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.TOP, 0, 100);
									toast.show();
								} else {
									Intent intent = new Intent(MarkLocation.this,
											LocationID.class);
									intent.putExtra("com.mel.LID", lid);
									startActivity(intent);
								}
							}
			} else {
				Toast toast = Toast.makeText(getApplicationContext(),
						"Unable to retrieve data.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 100);
				toast.show();
			}
				// Runs after every branch, including a failed parse, so the button is enabled
				// again whatever the response.
				requestInProgress = false;
				Button generateIdButton = findViewById(R.id.button_smap);
				generateIdButton.setEnabled(true);
			}

		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String incomingJSON) {
			showGeneratedId(incomingJSON);
		}
	}

}
