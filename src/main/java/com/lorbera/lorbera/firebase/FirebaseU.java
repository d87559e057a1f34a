/*
 * Writes the current user's readings to a Firebase Realtime Database tree under a per-user node
 * and tracks whether the client is connected. init must run first: it stores the context, builds
 * the user reference from the uid and registers a listener on the special .info/connected
 * location. Every send method checks that reference, and while it is null the method only logs and
 * returns. Motion, stay, lying and location results are written as children keyed by the formatted
 * time, so two writes whose times format to the same key replace each other. The active flag is
 * one overwritten value, and destroy removes the connection listener but leaves the reference set.
 */
package com.lorbera.lorbera.firebase;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lorbera.lorbera.location.AddressPersisterU;
import com.lorbera.lorbera.location.LastLocationPersisterU;
import com.lorbera.lorbera.location.LocationAddressU;
import com.lorbera.lorbera.preferences.AppPreferences;
import com.lorbera.lorbera.service.sensor.MotionResultBatteryData;
import com.lorbera.lorbera.service.sensor.MotionResultData;
import com.lorbera.lorbera.system.BatteryData;
import com.lorbera.lorbera.time.DateConverterU;

public class FirebaseU {

    public static final String ACCOUNT = "https://your-project-id.firebaseio.com/";
    /**
     * Kept so destroy can remove the same listener instance that init registered; a newly built
     * listener would not match it.
     */
    private static ValueEventListener mConnectedListener;

    public static final String USERS = "users/";
    public static final String MOTION_RESULT = "motionresult/";
    public static final String MOTION_STAY = "motionstay/";
    public static final String MOTION_LYING = "motionlying/";
    public static final String LOCATION = "location/";
    public static final String ACTIVE = "active";
    public static final String ANDR_DATA = "android/data/";

    private static String USER_ACCOUNT = "anonymous/";
    private static LocationAddressU address;
    /**
     * Written from the database callback and volatile so other threads read the latest value.
     */
    private static volatile boolean isConnected;
    static DatabaseReference userDb;
    static Context ctx;

    public static void init(Context context, String uid, FirebaseApp fireapp) {
        ctx = context;
        USER_ACCOUNT = uid;
        // The user node sits under android/data/users/ followed by the uid, and every send method
        // writes relative to this reference.
        userDb = FirebaseDatabase.getInstance().getReferenceFromUrl(ACCOUNT + "android/data/users/" + USER_ACCOUNT);
        address = new LocationAddressU(ctx);

        Log.i("FirebaseU", "account " + USER_ACCOUNT);

        // Firebase reports connection changes on .info/connected at the database root, so the
        // listener is attached there rather than under the user node.
        mConnectedListener = userDb.getRoot().child(".info/connected").addValueEventListener(getConnectionDataChangeListener());
    }

    private static ValueEventListener getConnectionDataChangeListener() {
        return new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                boolean connected = (Boolean) dataSnapshot.getValue();
                isConnected = connected;
                Log.i("FirebaseU", "Connected" + connected);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.i("FirebaseU", "onCancelled" + databaseError.toString());
            }
        };
    }

    public static void destroy() {
        // Turn event listener off
        if (userDb == null) {
            Log.d("FirebaseU", "destroy userDb is null");
            return;
        }
        // Removal uses the stored listener; userDb stays set, so sends made after destroy still
        // write.
        userDb.getRoot().child(".info/connected").removeEventListener(mConnectedListener);
    }

    /**
     * Combines the result with the last saved address text and last location from the persisters
     * and with the battery state read from the intent, writes the bundle under motionresult, and
     * returns the battery data it built.
     */
    public static BatteryData sendBatteryMotionResult(long time, float result, Intent intent) {
        MotionResultData motionResultData = new MotionResultData(time, result,
                AddressPersisterU.readLastSavedTextRepresentation(), LastLocationPersisterU.readFromPreferences());
        BatteryData batteryData = new BatteryData(intent);
        MotionResultBatteryData motionResultBatteryData = new MotionResultBatteryData(motionResultData, batteryData);
        sendMotionResult(time, motionResultBatteryData);
        Log.i("FirebaseU", "saveMotionResultBattery [" + time + ", " + result + "]");
        return batteryData;
    }

    public static void sendLocationWhenOnline(SerializableLocation location) {

        // Gated only by the stored preference and a non-null location; the connection flag is not
        // consulted here.
        boolean canSend = AppPreferences.getBoolean("SEND_LOCATION_ALLOWED");

        if (canSend && location != null) {
            sendLocation(location);

        } else {
            Log.d("sendLocationWhenOnline", "Send location not allowed. Ignored.");
        }
    }

    public static void sendStayResult(long time, float result) {
        if (userDb == null) {
            Log.d("FirebaseU", "sendStayResult userDb is null");
            return;
        }
        // Stores only time and result, unlike motion results, which also carry address, location
        // and battery.
        userDb.child(MOTION_STAY + DateConverterU.getDateHourMinuteWithoutSpace(time)).setValue(new MotionResultData(time, result));
    }

    public static void sendLyingResult(long time, float result) {
        if (userDb == null) {
            Log.d("FirebaseU", "sendLyingResult userDb is null");
            return;
        }
        userDb.child(MOTION_LYING + DateConverterU.getDateHourMinuteWithoutSpace(time)).setValue(new MotionResultData(time, result));
    }

    private static void sendLocation(SerializableLocation location) {
        if (userDb == null) {
            Log.d("FirebaseU", "sendLocation userDb is null");
            return;
        }
        userDb.child(LOCATION + DateConverterU.getDateHourMinuteWithoutSpace(location.getTime())).setValue(location);
    }

    public static void sendProtectionStatus(boolean status) {
        if (userDb == null) {
            Log.d("FirebaseU", "sendProtectionStatus userDb is null");
            return;
        }
        // Overwrites a single boolean child, so only the latest status is kept.
        userDb.child(ACTIVE).setValue(status);
        Log.d("FirebaseU", "sendProtectionStatus");
    }

    private static void sendMotionResult(long time, MotionResultBatteryData motionResultBatteryData) {
        if (userDb == null) {
            Log.d("FirebaseU", "sendProtectionStatus userDb is null");
            return;
        }
        userDb.child(MOTION_RESULT + DateConverterU.getDateHourMinuteWithoutSpace(time)).setValue(motionResultBatteryData);
    }

}
