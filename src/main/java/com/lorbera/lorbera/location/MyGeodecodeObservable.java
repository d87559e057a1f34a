/*
 * Reverse-geocodes one latitude/longitude pair when subscribed, then emits a single address list
 * and completes, never signalling an error. Lookups are throttled through static state shared by
 * every instance: the time of the last lookup, and an interval that grows after empty results and
 * shrinks after non-empty ones. The platform Geocoder is tried first. If it throws IOException
 * while the device is online and the throttle allowed the lookup, a web lookup through
 * GoogleLocationInfoU replaces it. getLoc is a separate JSON-based lookup that builds a short
 * "street, postal code" string.
 */
package com.lorbera.lorbera.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.StrictMode;
import android.text.format.DateUtils;
import android.util.Log;

import com.lorbera.lorbera.network.NetworkStatus;
import com.lorbera.lorbera.time.TimeU;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class MyGeodecodeObservable implements Observable.OnSubscribe<List<Address>> {

    private final Context ctx;
    private final double latitude;
    private final double longitude;
    private final int maxResults;
    /**
     * Shared by all instances and created lazily from the context of whichever instance first
     * finds it null, so later contexts are not used for it.
     */
    private static Geocoder geocoder;

    /**
     * Zero means no lookup has run yet, so the first call() always passes the throttle and records
     * its time here.
     */
    private static long lastUpdateAddressTime = 0L;
    /**
     * Adaptive gap between lookups; it starts at 0 and only call() adjusts it.
     */
    private static long minUpdateInterval;//ms

    private MyGeodecodeObservable(Context ctx, double latitude, double longitude, int maxResults) {
        this.ctx = ctx;
        this.latitude = latitude;
        this.longitude = longitude;
        this.maxResults = maxResults;

        if (geocoder == null) {
            geocoder = new Geocoder(this.ctx);
        }
    }

    public static Observable<List<Address>> createObservable(Context ctx, double latitude, double longitude, int maxResults) {
        return Observable.create(new MyGeodecodeObservable(ctx, latitude, longitude, maxResults));
    }

    @Deprecated
    public static String getLoc(double lat, double lng)
    {
        // Returned unchanged when the status is OK but no street address and postal code pair is
        // found in the results.
        String loc = "testing";

        JSONObject jsonObject = GoogleLocationInfoU.getByGoogleApisFrom(lat, lng);

        String status = "";
        Log.i("JSON string =>", jsonObject.toString());

        try {
            status = jsonObject.getString("status");
            Log.i("status", status);
            if(status.equalsIgnoreCase("OK")){
                JSONArray results = jsonObject.getJSONArray("results");
                Log.i("i", "0,"+results.length());
                int i = 0;
                String address_comp_route=null, address_comp_postal_code=null;
                // The do-while reads results[0] even when the array is empty; that throws
                // JSONException, which ends in the null return.
                do{
                    JSONObject r = results.getJSONObject(i);
                    JSONArray types = r.getJSONArray("types");
                    String types_0 = types.getString(0);
                    if(types_0.equalsIgnoreCase("street_address")){
                        address_comp_route=r.getString("formatted_address");
                        // Keeps only the text before the first comma, e.g. "12 Main St, Town,
                        // Country" gives "12 Main St".
                        address_comp_route=address_comp_route.split(",")[0];
                        Log.i("street_address", address_comp_route);
                    }
                    else if(types_0.equalsIgnoreCase("postal_code")){
                        address_comp_postal_code = r.getString("formatted_address");
                        Log.i("postal_code", address_comp_postal_code);
                    }
                    if(address_comp_route != null && address_comp_postal_code != null){
                        loc = address_comp_route+","+address_comp_postal_code;
                        Log.i("Current Location =>", loc);
                        // Together with the i++ below, this pushes i past the length so the loop
                        // ends as soon as both parts are known.
                        i = results.length();
                    }
                    i++;
                } while(i<results.length());
                Log.i("JSON Geo Locatoin =>",loc);
                return loc;
            }
        } catch (JSONException e) {
            Log.e("testing", "Failed to load JSON");
            e.printStackTrace();
        }

        return null;
    }

    @Override public void call(Subscriber<? super List<Address>> subscriber) {

        if (geocoder == null) {
            geocoder = new Geocoder(ctx);
        }
        List<Address> addresses = null;
        boolean noException = true;
        boolean canUpdate = false;
        try {
            if(lastUpdateAddressTime <= 0){
                lastUpdateAddressTime = TimeU.getCurrTimeInMillis();
                canUpdate = true;
            }
            else{
                long currTime = TimeU.getCurrTimeInMillis();
                long diff = TimeU.diff(lastUpdateAddressTime, currTime);
                // Out-of-range values are reset to 5 s before the comparison: a negative value
                // left by repeated successes, or one above five minutes after many empty results.
                if(minUpdateInterval > DateUtils.MINUTE_IN_MILLIS * 5 || minUpdateInterval <= 0){
                    minUpdateInterval = 5000;
                }
                if(diff > minUpdateInterval){
                    lastUpdateAddressTime = currTime;
                    canUpdate = true;
                }
            }

            // When offline or throttled, no lookup runs and the result is an empty list, which
            // still counts as an empty result below.
            if (!(NetworkStatus.isOnline(ctx) && canUpdate)) {
                addresses = new ArrayList<>();
            }
            else {
                addresses = geocoder.getFromLocation(latitude,
                        longitude,
                        maxResults);
            }

            // Example: from 5000 ms, an empty result gives 35000 ms; a non-empty one gives -10000
            // ms, which the range check above turns back into 5000 ms on the next call.
            if(addresses == null || addresses.isEmpty()){
                minUpdateInterval+=DateUtils.SECOND_IN_MILLIS*30;
            }
            else {
                minUpdateInterval-=DateUtils.SECOND_IN_MILLIS*15;
            }

        } catch (IOException e) {
            noException = false;
        }

        // fall back to the Google web API when the platform geocoder failed
        if(!noException && NetworkStatus.isOnline(ctx) && canUpdate){
            // Permits all operations on the current thread, so a StrictMode thread policy does not
            // block the network request below.
            if (Build.VERSION.SDK_INT > 9)
            {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            // If the web lookup also throws, addresses stays null and null is what gets emitted.
            try {
                addresses = GoogleLocationInfoU.getByGoogleApisFrom(latitude,longitude,maxResults);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Exactly one value, possibly null or empty, is emitted before completion; failures never
        // reach onError.
        subscriber.onNext(addresses);
        subscriber.onCompleted();
    }


}
