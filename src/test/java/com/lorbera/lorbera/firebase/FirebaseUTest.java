/*
 * Checks that FirebaseU writes the stay, lying and battery-motion results under keys derived from
 * one timestamp, and writes the protection status. It also checks that a location is written only
 * once sending is allowed. Stored values are read back through database() by path.
 */
package com.lorbera.lorbera.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;
import android.os.BatteryManager;

import com.lorbera.lorbera.AppTest;
import com.lorbera.lorbera.preferences.AppPreferences;
import com.lorbera.lorbera.service.sensor.MotionResultBatteryData;
import com.lorbera.lorbera.service.sensor.MotionResultData;
import com.lorbera.lorbera.time.DateConverterU;

import org.junit.Test;

public class FirebaseUTest extends AppTest {

    @Test
    public void reportsLandUnderTheUsersNode() {
        long time = 1765987200000L;
        // Every result must be stored under this key, which is built from the fixed timestamp.
        String key = DateConverterU.getDateHourMinuteWithoutSpace(time);
        FirebaseU.sendStayResult(time, 90000f);
        FirebaseU.sendLyingResult(time, 30000f);
        // Level 80 on a scale of 200 must be stored as 40, that is level times 100 divided by
        // scale. A charging status must read back as charging.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 200).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        FirebaseU.sendBatteryMotionResult(time, 5f, battery);
        FirebaseU.sendProtectionStatus(true);

        assertEquals(90000f, ((MotionResultData) database("motionstay/" + key)).getMotionResult(), 0);
        assertEquals(30000f, ((MotionResultData) database("motionlying/" + key)).getMotionResult(), 0);
        MotionResultBatteryData motion = (MotionResultBatteryData) database("motionresult/" + key);
        assertEquals(5f, motion.getMotionResult(), 0);
        assertEquals(40, motion.getBattery().getLevel());
        assertTrue(motion.getBattery().isCharging());
        assertEquals(true, database("active"));

        Location location = new Location("gps");
        location.setTime(time);
        // While SEND_LOCATION_ALLOWED is unset nothing may appear under location. Once it is set,
        // the same location must be stored under the timestamp key with its time kept.
        FirebaseU.sendLocationWhenOnline(LocationWrapper.wrap(location));
        assertNull(database("location"));
        AppPreferences.applyBoolean("SEND_LOCATION_ALLOWED", true);
        FirebaseU.sendLocationWhenOnline(LocationWrapper.wrap(location));
        assertEquals(time, ((SerializableLocation) database("location/" + key)).getTime());
    }
}
