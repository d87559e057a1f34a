/*
 * Checks the location helpers against Robolectric shadows: reverse geocoding and its throttle,
 * LocationRx saving one location and its address, distance text and area tags, and address
 * formatting. Geocoding keeps its state in static fields of MyGeodecodeObservable, so every test
 * starts from the reset done in the @Before method. The LocationRx test also grants location
 * permission and enables GPS before it starts listening.
 */
package com.lorbera.lorbera.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Pair;

import com.lorbera.lorbera.AppTest;
import com.lorbera.lorbera.firebase.SerializableLocation;
import com.lorbera.lorbera.location.rx.LocationRx;
import com.lorbera.lorbera.preferences.AppPreferences;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

public class LocationHelpersTest extends AppTest {

    /**
     * A fresh geocoder that finds one address, and no geocoding done yet in this process.
     */
    @Before
    public void geocoderFindingMainStreet() throws Exception {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "Main Street 1");
        Geocoder geocoder = new Geocoder(app());
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        // Both fields are static and set through reflection, so they carry over from one test to
        // the next in the same process unless they are reset here.
        field(MyGeodecodeObservable.class, "geocoder").set(null, geocoder);
        field(MyGeodecodeObservable.class, "lastUpdateAddressTime").set(null, 0L);
    }

    @Test
    public void geocodingEmitsTheAddressOnceThenAnEmptyListWhileThrottled() {
        // toList().toBlocking().single() waits for the observable to complete and gathers every
        // emission, so a size of 1 means exactly one address list was emitted.
        List<List<Address>> first = MyGeodecodeObservable.createObservable(app(), 52.25, 21.0, 1).toList().toBlocking().single();
        assertEquals(1, first.size());
        assertEquals("Main Street 1", first.get(0).get(0).getAddressLine(0));
        List<List<Address>> throttled = MyGeodecodeObservable.createObservable(app(), 52.25, 21.0, 1).toList().toBlocking().single();
        // Called again at once with the same coordinates, the observable still emits, but an empty
        // list instead of the address.
        assertEquals(Collections.emptyList(), throttled.get(0));
    }

    @Test
    public void locationRxSavesOneFixAndItsAddressThenStops() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationRx.startListen(app());
        // Waits until LocationRx has registered with the shadow location manager; a location
        // simulated before that would reach no listener.
        await(() -> shadowOf(locationManager).getLocationUpdateListeners().size() == 2);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.25);
        fix.setLongitude(21.0);
        shadowOf(locationManager).simulateLocation(fix);
        // Saving happens off the test thread, so the test polls for it; the stored text is the
        // single address line followed by ", ".
        await(() -> AppPreferences.getString("LAST_ADDRESS_SAVED").equals("Main Street 1, "));
        assertTrue(AppPreferences.getString("LAST_LOCATION_SAVED_OBJ_SERIALIZED").contains("\"latitude\":52.25"));
        // No listener is left, so the request ended after one location instead of waiting for
        // more.
        await(() -> shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void distancesAndAreaTags() {
        assertEquals(251977, DistanceU.distFrom(52.2297, 21.0122, 50.0647, 19.9450), 1);
        // 251977 m becomes "251 km", so kilometres are cut to whole numbers, not rounded up to
        // 252.
        assertEquals("251 km", DistanceU.getDistanceInMetersOrKilometers(app(), new Pair<>(52.2297, 21.0122), new Pair<>(50.0647, 19.9450)));
        // 0.01° of longitude at latitude 52.23 is about 111195 m × 0.01 × cos 52.23° ≈ 681 m,
        // which is under a kilometre, so it is shown in metres.
        assertEquals("681 m", DistanceU.getDistanceInMetersOrKilometers(app(), new Pair<>(52.2297, 21.0122), new Pair<>(52.2297, 21.0222)));
        assertTrue(DistanceU.isBiggerThan40Km(52.2297, 21.0122, 50.0647, 19.9450));
        // For this input the road distance is 1.25 times the straight distance: 8000 m gives 10000
        // m.
        assertEquals(10000, DistanceU.getDistanceOnRoad(8000), 0);
        assertFalse(DistanceU.isNotZero(new Pair<>(0.0, 0.0)));
        assertTrue(DistanceU.isNotZero(new Pair<>(0.0, 21.0)));

        SerializableLocation location = new SerializableLocation();
        location.setLatitude(52.23);
        location.setLongitude(21.07);
        // 52.23 and 21.07 are reduced to one decimal each, 52.2 and 21.1, with "d" in place of the
        // decimal point.
        assertEquals("x52d2y21d1", LocationTag.get(location));
        List<String> around = LocationTag.getAround(52.23, 21.07);
        // The list begins with the location's own tag. It holds x52d0y20d9, two steps down on both
        // axes, but not x52d3y21d1, one step up in latitude.
        assertEquals(15, around.size());
        assertEquals("x52d2y21d1", around.get(0));
        assertTrue(around.contains("x52d0y20d9"));
        assertFalse(around.contains("x52d3y21d1"));
        Locale device = Locale.getDefault();
        // The tag must not change under a locale that writes decimal commas; the default locale is
        // restored in finally so later tests are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("x52d2y21d1", LocationTag.get(location));
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void addressTextBeginsWithTheOnlyAddressLine() {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "Main Street 1");
        address.setLocality("Warsaw");
        address.setCountryName("Poland");
        Geocoder geocoder = new Geocoder(app());
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        // The address line, the locality and the country are joined with ", ".
        assertEquals("Main Street 1, Warsaw, Poland", new LocationAddressU(app()).get(geocoder, 52.25, 21.0));
    }
}
