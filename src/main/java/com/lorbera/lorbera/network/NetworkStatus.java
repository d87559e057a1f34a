/*
 * Reports whether the connectivity service has an active network that is connected.
 */
package com.lorbera.lorbera.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {

    public static boolean isOnline(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // When there is no active network, the method returns false instead of failing.
        return networkInfo != null && networkInfo.isConnected();
    }
}
