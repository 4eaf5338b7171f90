/*
 * Shows the ID from the "com.mel.LID" extra as a button label and, when sendBackLocationID runs,
 * resolves that ID over HTTP and opens DisplayLocation on the result. The handler reads the ID
 * back from the button, checks connectivity and starts LocationLookupTask. The task's
 * doInBackground fetches the body with fetchUrl and readStream off the main thread, and
 * onPostExecute parses it on the main thread. Each failure ends in a top-of-screen toast instead
 * of navigation.
 */
package com.dalnorio;

import a.a.a.a.c;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationID extends Activity
{

	private String fetchUrl(String urlString) throws IOException {
		InputStream stream = null;
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// A read that stalls for 10 s, or a connect that takes longer than 15 s, throws a
			// timeout IOException, which the task turns into its error text.
			conn.setReadTimeout(10000 /* milliseconds */);
			conn.setConnectTimeout(15000 /* milliseconds */);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();
			// HttpURLConnection throws IOException here for error status codes, so only a
			// successful body is returned; the finally block closes the stream whether reading
			// succeeds or fails.
			stream = conn.getInputStream();
			return readStream(stream, 500);
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
	}
	
	public String readStream(InputStream stream, int bufferSize) throws IOException {
		Reader reader = new InputStreamReader(stream, "UTF-8");
		char[] buffer = new char[bufferSize];
		StringBuilder content = new StringBuilder();
		// Only count chars are appended per read, because a read can fill just part of the
		// 500-char buffer; a 1200-char body takes at least three reads.
		for (int count; (count = reader.read(buffer)) != -1;) {
			content.append(buffer, 0, count);
		}
		return content.toString();
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		c.a(this, new com.a.a.a_2());
    	Intent intent = getIntent();
    	String locationIDText = intent.getStringExtra("com.mel.LID");
    	setContentView(R.layout.fragment_location_id);
    	Button lid = findViewById(R.id.location_id_button);
    	lid.setText(locationIDText);
	}

	public void sendBackLocationID(View view) 
	{
	    // The ID is read back from the button label set in onCreate, so an empty label lands in
	    // the "Please Enter Location ID" branch.
	    final String locationIDFetched = ((Button) findViewById(R.id.location_id_button)).getText().toString();
    	if (!locationIDFetched.equals(""))
    	{
    		 // Uri.encode escapes reserved characters, so an ID of "ab 12" is sent as LID=ab%2012.
    		 String stringUrl = "http://geo-ids.example/getlatlang?LID="+Uri.encode(locationIDFetched);
    	        ConnectivityManager connMgr = (ConnectivityManager) 
    	             getSystemService(Activity.CONNECTIVITY_SERVICE);
    	        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
    	        if (networkInfo != null && networkInfo.isConnected()) {        
    	        new LocationLookupTask().execute(stringUrl);
    	        } else {
    	            Toast toast = Toast.makeText(getApplicationContext(),
    	            		"No network connection available.", Toast.LENGTH_SHORT);
    	    		toast.setGravity(Gravity.TOP, 0, 100);
    	    		toast.show();
    	        } 
    	    }
    	    else{
    	    	Toast toast = Toast.makeText(getApplicationContext(),
    	    		"Please Enter Location ID", Toast.LENGTH_SHORT);
    			toast.setGravity(Gravity.TOP, 0, 100);
    			toast.show();
    	    }
    }
    private class LocationLookupTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
             
          // urls comes from the execute() call: urls[0] is the url.
          try {
              return fetchUrl(urls[0]);
          } catch (IOException e) {
              // This text is not JSON, so the parse in showLookupResult fails and the user sees
              // "Unable to retrieve data.".
              return "Unable to retrieve data.";
          }
       }
       // onPostExecute displays the results of the AsyncTask.
	   @Override
	   protected void onPostExecute(String incomingJSON) {
	        showLookupResult(incomingJSON);
	   }
	   
	   protected void showLookupResult(String incoming) {
		    JSONObject json = null;
		    try {
		        json = new JSONObject(incoming);
		    } catch (JSONException e) {
		        e.printStackTrace();
		    }
		    if (json == null) {
		        Toast toast = Toast.makeText(getApplicationContext(),
		        	"Unable to retrieve data.", Toast.LENGTH_SHORT);
		        toast.setGravity(Gravity.TOP, 0, 100);
		        toast.show();
		        return;
		    }
		    // A missing key falls back to the text "null", so a single equals test per field
		    // catches an absent coordinate.
		    String latitudeJSON = json.optString("lat", "null");
		    String longitudeJSON = json.optString("lang", "null");
		    Log.d("latitude",latitudeJSON);
		    Log.d("longitude",longitudeJSON);
		    boolean anError = (latitudeJSON.equals("null") | longitudeJSON.equals("null"));
		    if(anError) {
	    		Toast toast = Toast.makeText(getApplicationContext(),
	    			"Invalid Location ID", Toast.LENGTH_SHORT);
	    		toast.setGravity(Gravity.TOP, 0, 100);
	    		toast.show();
		    }
		    else{
		    Intent intent = new Intent(LocationID.this,DisplayLocation.class);
		    // These keys must match the ones DisplayLocation.onCreate reads; the values are passed
		    // on as the raw strings from the JSON.
		    intent.putExtra("com.mel.LATITUDE", latitudeJSON);
		    intent.putExtra("com.mel.LONGITUDE", longitudeJSON);
		    startActivity(intent);
		    }
	   }
	}
}
