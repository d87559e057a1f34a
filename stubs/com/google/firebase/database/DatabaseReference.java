/*
 * Stand-in for the Firebase Realtime Database's DatabaseReference: a path in the in-memory tree of
 * FirebaseDatabase.
 */
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = FirebaseDatabase.normalize(path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(database, "");
    }

    public void setValue(Object value) {
        database.set(path, value);
    }

    /**
     * Calls the listener at once on this thread, unlike Firebase, which delivers the value later
     * on the main thread.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }
}
