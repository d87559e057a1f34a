/*
 * Collects change listeners in a list so they can be attached to or detached from the shared
 * preferences file together. add only records a listener; nothing reaches the preferences until
 * registerAll runs.
 */
package com.lorbera.lorbera.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class PreferenceObserverU {

    SharedPreferences preferences;
    List<SharedPreferences.OnSharedPreferenceChangeListener> observers;

    public PreferenceObserverU(Context ctx) {
        // Reuses the AppPreferences instance when it is already loaded, so listeners here see the
        // same writes as that class.
        preferences = AppPreferences.getPreferences(ctx);
        observers = new ArrayList<>();
    }

    public void add(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        observers.add(listener);
    }

    public void registerAll() {
        for (SharedPreferences.OnSharedPreferenceChangeListener listener : observers) {
            preferences.registerOnSharedPreferenceChangeListener(listener);
        }
    }

    public void unregisterAll() {
        for (SharedPreferences.OnSharedPreferenceChangeListener listener : observers) {
            preferences.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }


}
