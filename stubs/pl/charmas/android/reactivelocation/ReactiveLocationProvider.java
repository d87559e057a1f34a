/*
 * Stand-in for pl.charmas ReactiveLocationProvider (not served on Maven Central): location updates
 * as an rx Observable over the fused-location stand-in, which takes them from Android's
 * LocationManager. The Observable completes after the request's number of updates; unsubscribing
 * removes the updates.
 */
package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class ReactiveLocationProvider {

    private final Context ctx;

    public ReactiveLocationProvider(Context ctx) {
        this.ctx = ctx;
    }

    public Observable<Location> getUpdatedLocation(final LocationRequest locationRequest) {
        return Observable.create(new Observable.OnSubscribe<Location>() {
            @Override
            public void call(final Subscriber<? super Location> subscriber) {
                final FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(ctx);
                final LocationCallback callback = new LocationCallback() {
                    int delivered;

                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        subscriber.onNext(locationResult.getLastLocation());
                        if (++delivered >= locationRequest.getNumUpdates()) {
                            subscriber.onCompleted();
                        }
                    }
                };
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        client.removeLocationUpdates(callback);
                    }
                }));
                // Nothing here ever calls onError, unlike the library, which reports a failed
                // Google API connection to the subscriber through onError.
                client.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper());
            }
        });
    }
}
