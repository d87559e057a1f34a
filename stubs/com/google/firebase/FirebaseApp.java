/*
 * Stand-in for Firebase's FirebaseApp (Firebase is not served on Maven Central): the app handle that
 * FirebaseU receives. It holds nothing, since the other Firebase stand-ins need no settings.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
