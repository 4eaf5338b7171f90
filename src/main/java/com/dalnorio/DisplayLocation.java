/*
 * Shows one coordinate, received as two string extras, on an embedded map with a marker, and can
 * hand the same coordinate to an external maps app. onCreate parses the extras into position and
 * requests the map from the fragment. The override a(c) stores the map, runs setupMapUi, which
 * adds the marker and a zoom-17 camera, and then recentres. The raw extra strings are kept so
 * showMap can build a geo URI without reformatting the doubles.
 */
package com.dalnorio;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.c;
import com.google.android.gms.maps.e;
import com.google.android.gms.maps.f;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.g;

public class DisplayLocation extends FragmentActivity implements e {

	/**
	 * Stays null until a(c) assigns it; centerMapOnLocation checks it through ensureMapLoaded
	 * before use.
	 */
	private c map;
	private LatLng position = null;
	String latitudeText;
	String longitudeText;
	Double latitude;
	Double longitude;
	
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which turns
     * the default true into false.
     */
    private boolean isPackageInstalled(String packagename) {
    	
        PackageManager packageManager = getApplicationContext().getPackageManager();
        boolean installed = true;
        try {
           packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
           installed = false;
        }
        return installed;
    }
	   
    /**
     * Returns true once a map is stored; otherwise it asks the fragment again and returns false,
     * so the caller skips the camera move.
     */
    private boolean ensureMapLoaded() {
		if (map == null) {
			MapFragment mapFrag = ((MapFragment) getFragmentManager()
					.findFragmentById(R.id.map));
			mapFrag.a(this);
			return false;
		}
		return true;
	}    
    
	private void addMarker() {
		g markerOpt = new g().a(position);
		map.a(markerOpt);
	}
	
	private void zoomToLocation() {
		addMarker();
		com.google.android.gms.maps.a_2 update = com.google.android.gms.maps.b.a(position, 17.0F);
		map.a(update);
	}
	
    private void setupMapUi() {
		// hybrid map type
		map.a(4);
		zoomToLocation();
		map.a(true);
		f settings = map.b();
		settings.h(true);
		settings.b(true);
		settings.c(true);
		settings.g(true);
		settings.d(true);
		settings.f(true);
		settings.a(true);
		settings.e(true);
	}
    
    public void openInMaps(Uri gmmIntentUri)
    {
    	Intent mapIntent = new Intent(Intent.ACTION_VIEW);
    	mapIntent.setData(gmmIntentUri);
    	if(isPackageInstalled("com.google.android.apps.maps")) {
    		// Pinning the class sends the view intent only to that package; when the package is
    		// absent the toast appears and no other app is tried.
    		mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        	startActivity(mapIntent);
		} else {
			Toast toast = Toast.makeText(getApplicationContext(),
			"Maps not found.", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 100);
			toast.show();
		}
    }
    
    @Override
	public void a(c googleMap) {
		map = googleMap;
		setupMapUi();
		centerMapOnLocation();
	}
    
    public void centerMapOnLocation() {
		if (ensureMapLoaded()) {
			com.google.android.gms.maps.a_2 update = com.google.android.gms.maps.b.a(position, 17.0F);
			map.b(update);
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a.a.a.a.c.a(this, new com.a.a.a_2());
		Intent intent = getIntent();
    	latitudeText = intent.getStringExtra("com.mel.LATITUDE");
    	longitudeText = intent.getStringExtra("com.mel.LONGITUDE");
    	// A missing extra makes Double.valueOf throw NullPointerException, and non-numeric text
    	// throws NumberFormatException.
    	latitude = Double.valueOf(latitudeText);
    	longitude = Double.valueOf(longitudeText);
    	position = new LatLng(latitude, longitude);
		setContentView(R.layout.fragment_display_location);
		MapFragment mapFrag = ((MapFragment) getFragmentManager().findFragmentById(R.id.map));
		mapFrag.a(this);
		View lid = findViewById(R.id.button_lid);
		lid.setOnClickListener(new View.OnClickListener() {
           
			@Override
           public void onClick(View view) { centerMapOnLocation(); }
       });
	}
	
    @Override
	protected void onResume() {
		super.onResume();
	}
	
    public void showMap(View view)
    {
    	// With extras "12.5" and "-3.25" this gives geo:12.5,-3.25?q=12.5,-3.25&z=14, which opens
    	// at zoom 14 rather than the in-app 17.
    	openInMaps(Uri.parse("geo:" + latitudeText + "," + longitudeText + "?q=" + latitudeText + "," + longitudeText + "&z=14"));    	
    	}
}
