/*
 * Extends the reactive location provider so that reverse geocoding goes through
 * MyGeodecodeObservable and its throttling and web fallback.
 */
package com.lorbera.lorbera.location;

import android.content.Context;
import android.location.Address;

import java.util.List;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Observable;

public class MyReactiveLocationProvider extends ReactiveLocationProvider {

    Context ctx;

    public MyReactiveLocationProvider(Context ctx) {
        super(ctx);
        this.ctx = ctx;
    }

    /**
     * Each call returns a new observable that geocodes only when it is subscribed.
     */
    public Observable<List<Address>> getGeocodeObservable(double latitude, double longitude,
                                                                 int maxAddresses) {
        return MyGeodecodeObservable.createObservable(ctx,latitude, longitude, maxAddresses);
    }
}
