/*
 * Reverse-geocodes a latitude and longitude through the Google Geocoding web service with a
 * blocking HTTP GET on the calling thread. One overload returns the parsed response as a
 * JSONObject. The other keeps only the formatted_address of up to maxResults results, each wrapped
 * in an Address. Both read the whole body into a StringBuilder, shut the client's connection
 * manager down afterwards, and pass no checked exception to the caller.
 */
package com.lorbera.lorbera.location;

import android.location.Address;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleLocationInfoU {

	/**
	 * Private constructor; the class is used only through its static methods.
	 */
	private GoogleLocationInfoU() {
	}

	//Reverse geocoding through the Google maps API, raw JSON response
	public static JSONObject getByGoogleApisFrom(double latitude,
												 double longitude) {

		// The doubles are appended in their default string form, which always uses a dot as the
		// decimal separator.
		String googleMapUrl = "https://maps.googleapis.com/maps/api/geocode/json?"
				+ "latlng=" + latitude + "," + longitude + "&sensor=" + true;

		HttpClient httpClient = new DefaultHttpClient();

		HttpGet httpGet = new HttpGet(googleMapUrl);

		StringBuilder stringBuilder = new StringBuilder();

		try {
			HttpResponse response = httpClient.execute(httpGet);

			HttpEntity entity = response.getEntity();

			InputStream stream = entity.getContent();
			InputStreamReader reader = new InputStreamReader(stream, "UTF-8");

			int zn;

			// Reads one char at a time; an IOException part way through leaves whatever was read
			// so far in the builder.
			while ((zn = reader.read()) != -1)
				stringBuilder.append((char) zn);
			reader.close();

		} catch (ClientProtocolException clientException) {
		} catch (IOException exception) {
		}
		httpClient.getConnectionManager().shutdown();

		// Starts empty and stays empty when the body is empty or not valid JSON, so callers get an
		// empty object rather than null.
		JSONObject json = new JSONObject();
		try {
			json = new JSONObject(stringBuilder.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

		//Reverse geocoding through the Google maps API, formatted addresses only
    public static List<Address> getByGoogleApisFrom(double latitude, double longitude, int maxResults) {

        List<Address> addresses = null;

        // Locale.ENGLISH makes %f use a dot and six decimals, so 52.2297 becomes 52.229700; the
        // response language follows the device's default locale.
        String url = String.format(Locale.ENGLISH, "https://maps.googleapis.com/maps/api/geocode/json?latlng=%1$f,%2$f&sensor=true&language="
                + Locale.getDefault().getLanguage(), latitude, longitude);

        HttpGet httpGet = new HttpGet(url);
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        StringBuilder stringBuilder = new StringBuilder();

        try {
            response = client.execute(httpGet);
            HttpEntity entity = response.getEntity();
            InputStream stream = entity.getContent();
            try{
                BufferedInputStream bis = new BufferedInputStream(stream);
                BufferedReader br = new BufferedReader( new InputStreamReader(bis,"utf8"),8192 );
                String line = null;

                // readLine drops line breaks, which JSON does not need.
                while ((line = br.readLine()) != null )
                    stringBuilder.append(line);
                br.close();

            } catch(Exception e) {

                e.printStackTrace();
            }
            // An empty or cut-off body makes this throw JSONException before the list is created.
            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
            // Created only after parsing succeeds, so the method returns null on request or parse
            // failure and an empty list when status is not OK.
            addresses = new ArrayList<>();
            if ("OK".equalsIgnoreCase(jsonObject.getString("status"))) {
                JSONArray results = jsonObject.getJSONArray("results");
                // Stops at the smaller of the result count and maxResults. A result without
                // formatted_address throws inside the loop, and the entries added so far are
                // returned.
                for (int i = 0; i < results.length() && i < maxResults; i++) {
                    JSONObject result = results.getJSONObject(i);
                    String indiStr = result.getString("formatted_address");
                    Address addr = new Address(Locale.getDefault());
                    addr.setAddressLine(0, indiStr);
                    addresses.add(addr);
                }

            }

        } catch (ClientProtocolException e) {
            Log.e("Mygeocode", "Error calling Google geocode webservice.", e);
        } catch (IOException e) {
            Log.e("Mygeocode", "Error calling Google geocode webservice.", e);
        } catch (JSONException e) {
            Log.e("Mygeocode", "Error parsing Google geocode webservice response.", e);
        }
        // Reached both on success and after any of the caught exceptions.
        client.getConnectionManager().shutdown();

        return addresses;
    }

}
