/*
 * Stand-in for the Firebase Realtime Database (not served on Maven Central): a tree held in memory
 * in this process, with no server. A value set at a path replaces everything below it; reading a
 * path gives its value, or a map of its children; listeners hear every change at, above or below
 * their path. ".info/connected" holds true.
 */
package com.google.firebase.database;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Map<String, Object> values = new TreeMap<>();
    private final Map<ValueEventListener, String> listeners = new HashMap<>();

    private FirebaseDatabase() {
        values.put(".info/connected", true);
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Only the path of the URL counts: there is one database.
     */
    public DatabaseReference getReferenceFromUrl(String url) {
        return new DatabaseReference(this, Uri.parse(url).getPath());
    }

    static String normalize(String path) {
        return path == null ? "" : path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    private static boolean related(String a, String b) {
        return a.equals(b) || a.isEmpty() || b.isEmpty() || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    synchronized void set(String path, Object value) {
        values.keySet().removeIf(key -> related(key, path));
        if (value != null) {
            values.put(path, value);
        }
        for (Map.Entry<ValueEventListener, String> listener : new ArrayList<>(listeners.entrySet())) {
            if (related(listener.getValue(), path)) {
                listener.getKey().onDataChange(new DataSnapshot(get(listener.getValue())));
            }
        }
    }

    synchronized Object get(String path) {
        if (values.containsKey(path)) {
            return values.get(path);
        }
        String prefix = path.isEmpty() ? "" : path + "/";
        Map<String, Object> children = new TreeMap<>();
        for (String key : values.keySet()) {
            if (key.startsWith(prefix)) {
                String child = key.substring(prefix.length()).split("/")[0];
                children.put(child, get(prefix + child));
            }
        }
        return children.isEmpty() ? null : children;
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        listener.onDataChange(new DataSnapshot(get(path)));
    }

    synchronized void removeListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
