/*
 * Stand-in for the Firebase Realtime Database's DataSnapshot: the value at a path when a listener
 * is called.
 */
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
