/*
 * Turns coordinates into readable address text with the platform Geocoder, and formats Address
 * objects and map links as strings. get asks the geocoder for one result. It returns an empty
 * string on IOException or IllegalArgumentException, a fixed not-found text when nothing comes
 * back, and otherwise the address line, locality and country joined by commas.
 */
package com.lorbera.lorbera.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.lorbera.lorbera.firebase.SerializableLocation;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationAddressU {

    /**
     * Holds the last geocoder result and is overwritten by each get call, so calls on the same
     * instance share it.
     */
    List<Address> addresses;
	Geocoder geocoder;

    public LocationAddressU(Context context){
        geocoder = new Geocoder(context, Locale.getDefault());
    }

    /**
     * Each line is followed by a comma and a space, so two lines give "a, b, ", and an Address
     * with no lines gives an empty string.
     */
    public static String getAddressString(Address address){
        String string = "";
        int maxAddressLineIndex = address.getMaxAddressLineIndex();
        for (int i = 0; i <= maxAddressLineIndex; i++) {
            string=string+address.getAddressLine(i)+", ";
        }
        return string;
    }

    public static String getLocationLink(SerializableLocation location){
        return " http://maps.google.com/?q="+location.getLatitude()+","+location.getLongitude();
    }

	public String get(Geocoder geocoder, double latitude, double logitude) {

		String address = new String();

		try {
            addresses = geocoder.getFromLocation(latitude, logitude, 1);
		} catch (IOException e) {
            Log.w("LocationAdress", "No internet. Can't get location address");
            e.printStackTrace();
			return address;
		} catch ( IllegalArgumentException e)
		{
            Log.w("LocationAdress", "IllegalArgumentException");
			e.printStackTrace();
			return address;
		}

		if (addresses != null && addresses.size() > 0) {
			Address addressObj = addresses.get(0);
            String addressText = String.format("%s, %s, %s", addressObj.getMaxAddressLineIndex() >= 0 ? addressObj.getAddressLine(0) : "", addressObj.getLocality(), addressObj.getCountryName());
			return addressText;
		}
		return "No address found";
	}

	public String get(double latitude, double logitude) {
		// Uses the geocoder built in the constructor with the default locale.
		return get(geocoder, latitude, logitude);
	}

}
