/*
 * Runs a single high-accuracy location request and feeds the fix into two subscriptions on the io
 * scheduler. One subscription saves the fix and may send it to Firebase; the other
 * reverse-geocodes it and saves the first address. All state lives in static fields, so
 * startListen and stopListen act on one app-wide listener. Saving a non-null address calls
 * stopListen, which ends both subscriptions.
 */
package com.lorbera.lorbera.location.rx;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.LocationRequest;
import com.lorbera.lorbera.firebase.FirebaseU;
import com.lorbera.lorbera.firebase.LocationWrapper;
import com.lorbera.lorbera.firebase.SerializableLocation;
import com.lorbera.lorbera.location.AddressPersisterU;
import com.lorbera.lorbera.location.LastLocationPersisterU;
import com.lorbera.lorbera.location.MyReactiveLocationProvider;
import com.lorbera.lorbera.preferences.AppPreferences;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LocationRx {

    /**
     * Asks for a single high-accuracy fix; setNumUpdates(1) ends updates after the first one.
     */
    private final static LocationRequest locationRequestConfig =
            LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setNumUpdates(1)//single update
                    .setInterval(10000)
                    .setFastestInterval(5000);

    /**
     * Created once, from the application context rather than the caller's context.
     */
    private static MyReactiveLocationProvider locationProvider;

    private static Observable<Location> locationObservable;
    /**
     * Overwritten on every startListen call, so stopListen reaches only the latest pair.
     */
    private static Subscription locationSubscription;
    private static Subscription addressSubscription;

    public static void startListen(final Context ctx){
        if(locationProvider == null){
            locationProvider = new MyReactiveLocationProvider(ctx.getApplicationContext());
        }

        // Call stopListen before calling this again, because each call replaces these fields and
        // earlier subscriptions are then out of stopListen's reach.
        locationObservable = locationProvider
                .getUpdatedLocation(locationRequestConfig)
                .subscribeOn(Schedulers.io());

        Func1<Location, Observable<List<Address>>> function = new Func1<Location, Observable<List<Address>>>() {
            @Override
            public Observable<List<Address>> call(Location location) {
                return getAddress(location);
            }
        };

        locationSubscription = locationObservable
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new SaveLocationAction(ctx), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        Log.e("##","No location "+t);
                    }
                });

        // Each fix becomes a one-address geocode observable, then its first address, or null when
        // the list is null or empty so that SaveAddressAction can skip it.
        addressSubscription = locationObservable
                .observeOn(Schedulers.io())
                .flatMap(function)
                .map(new Func1<List<Address>, Address>() {
                    @Override
                    public Address call(List<Address> addresses) {
                        if(addresses == null || addresses.isEmpty()){
                            return null;
                        }
                        return addresses.get(0);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new SaveAddressAction(ctx), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        Log.e("##","No adress "+t);
                    }
                });
    }

    /**
     * Returns null if building the observable throws; the throwable is only logged.
     */
    private static Observable<List<Address>> getAddress(Location location) {
        try{
            return  locationProvider.getGeocodeObservable(location.getLatitude(),location.getLongitude(),1);
        } catch (Throwable e){
            Log.d("##", "Adress error" + e);
        }

        return null;
    }


    /**
     * Skips subscriptions that are null or already ended, so repeated calls have no further
     * effect.
     */
    public static void stopListen(){
        try{
            if(locationSubscription != null && !locationSubscription.isUnsubscribed()){
                locationSubscription.unsubscribe();
            }

            if(addressSubscription != null && !addressSubscription.isUnsubscribed()){
                addressSubscription.unsubscribe();
            }
        }
        catch (NullPointerException e){
            Log.w("Rx","Null poointer on stopListen"+e.getLocalizedMessage());
        }
    }

    /**
     * Ignores null fixes. Otherwise it stores the fix as the last location and hands it to
     * FirebaseU to send once online, only while the SERVICE_RUNNING preference is true.
     */
    public static class SaveLocationAction implements Action1<Location> {

        Context ctx;

        public SaveLocationAction(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        public void call(Location location) {
            if(location == null){
                return;
            }

            SerializableLocation serializableLocation = LocationWrapper.wrap(location);

            LastLocationPersisterU.saveToPreferences(serializableLocation);

            if(AppPreferences.getBoolean("SERVICE_RUNNING")){
                FirebaseU.sendLocationWhenOnline(serializableLocation);
            }

        }
    }

    /**
     * The first non-null address is persisted, then stopListen ends both subscriptions, including
     * the location one; null addresses leave everything running.
     */
    public static class SaveAddressAction implements Action1<Address> {

        Context ctx;

        public SaveAddressAction(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        public void call(Address address) {
            if(address == null){
                return;
            }
            AddressPersisterU.saveLastToPreferences(address);
            stopListen();
        }
    }

}
