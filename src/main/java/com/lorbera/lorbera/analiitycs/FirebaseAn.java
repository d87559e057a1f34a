/*
 * Holds one lazily created FirebaseAnalytics wrapper. getInstance must run before the static track
 * and setProperty calls, which dereference the stored instance.
 */
package com.lorbera.lorbera.analiitycs;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorbera.lorbera.ApplicationApp;

public class FirebaseAn {

    static FirebaseAn firebaseAn;
    FirebaseAnalytics firebaseAnalytics;

    public FirebaseAn(ApplicationApp application) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }

    public static FirebaseAn getInstance(ApplicationApp applicationApp) {
        if (firebaseAn == null) {
            firebaseAn = new FirebaseAn(applicationApp);

        }
        return firebaseAn;
    }

    public static void track(String name) {
        // Events are logged by name only, with no parameters.
        firebaseAn.firebaseAnalytics.logEvent(name, null);
    }

    public static void setProperty(String key, String data) {
        firebaseAn.firebaseAnalytics.setUserProperty(key, data);
    }
}
