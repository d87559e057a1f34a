/*
 * Wraps one SharedPreferences file with static typed getters and setters that share a single
 * editor and a process-wide cache. init or initIfNeeded must run first, because every other method
 * locks on or calls the static preferences field. Each setter writes through the editor and then
 * records the value in the cache. Each getter returns the cached value when the key is present and
 * otherwise falls back to the stored value with a default. Listener registration passes straight
 * through to the same SharedPreferences instance.
 */
package com.lorbera.lorbera.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class AppPreferences {
    /**
     * Holds the last value set through this class for each key and is never cleared, so a cached
     * key always shadows whatever the file holds. A key must be read with the same type it was
     * written with, or the cast in the getter fails.
     */
    private static HashMap<String, Object> cache = new HashMap<String, Object>();

    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    public static void initIfNeeded(Context ctx) {
        // Re-initialises when nothing is loaded yet, or when only the editor is missing and a
        // context is available to load from.
        if (preferences == null || (editor == null && ctx != null)) {
            init(ctx);
        }
    }

    public static void init(Context ctx) {
        // getPreferences hands back the already-loaded instance if there is one, so calling init
        // again only replaces the editor.
        preferences = getPreferences(ctx);
        editor = preferences.edit();
    }

    public static void applyInt(String name, int value) {
        synchronized (preferences) {
            editor.putInt(name, value);
            // apply queues the disk write and returns at once; the in-memory SharedPreferences
            // reflects the new value immediately.
            editor.apply();
            cache.put(name, value);
        }
    }

    public static void applyLong(String name, long value) {
        synchronized (preferences) {
            editor.putLong(name, value);
            editor.apply();
            cache.put(name, value);
        }
    }

    public static void applyString(String name, String value) {
        synchronized (preferences) {
            editor.putString(name, value);
            editor.apply();
            cache.put(name, value);
        }
    }

    public static void applyBoolean(String name, boolean value) {
        synchronized (preferences) {
            editor.putBoolean(name, value);
            editor.apply();
            cache.put(name, value);
        }
    }

    public static void commitBoolean(String name, boolean value) {
        synchronized (preferences) {
            editor.putBoolean(name, value);
            // commit writes synchronously on the calling thread; its success flag is not checked.
            editor.commit();
            cache.put(name, value);
        }
    }

    // return the default value of 0
    public static int getInt(String name) {
        synchronized (preferences) {
            if (cache.containsKey(name)) {
                return (Integer) cache.get(name);
            } else {
                return preferences.getInt(name, 0);
            }
        }
    }

    // lets the developer set the default value
    public static int getInt(String name, int defaultValue) {
        synchronized (preferences) {
            if (cache.containsKey(name)) {
                return (Integer) cache.get(name);
            } else {
                return preferences.getInt(name, defaultValue);
            }
        }
    }

    // return the default value of 0
    public static long getLong(String name) {
        synchronized (preferences) {
            if (cache.containsKey(name)) {
                return (Long) cache.get(name);
            } else {
                return preferences.getLong(name, 0);
            }
        }
    }

    // lets the developer set the default value
    public static long getLong(String name, long defaultValue) {
        synchronized (preferences) {
            if (cache.containsKey(name)) {
                return (Long) cache.get(name);
            } else {
                return preferences.getLong(name, defaultValue);
            }
        }
    }

    public static boolean getBoolean(String name) {
        synchronized (preferences) {
            if (cache.containsKey(name)) {
                return (Boolean) cache.get(name);
            } else {
                return preferences.getBoolean(name, false);
            }
        }
    }

    public static boolean hasBoolean(String name) {
        synchronized (preferences) {
            // Consults only SharedPreferences, not the cache; values set through the apply methods
            // are already visible here because apply updates the in-memory map before returning.
            return preferences.contains(name);
        }
    }

    public static String getString(String name) {
        synchronized (preferences) {
            if (cache.containsKey(name)) {
                return (String) cache.get(name);
            } else {
                return preferences.getString(name, "");
            }
        }
    }


    public static SharedPreferences getPreferences(Context context) {
		if (preferences != null) {
			return preferences;
		} else {
			// Mode 0 is Context.MODE_PRIVATE.
			return context.getSharedPreferences("lorbera", 0);
		}
	}

    public static void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static void increaseIntPreference(String key) {
        // An unset key reads as 0, so the first call stores 1.
        int increased = getInt(key) + 1;
        applyInt(key, increased);
    }
}
