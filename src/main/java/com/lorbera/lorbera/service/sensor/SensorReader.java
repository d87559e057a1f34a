/*
 * Collects readings from one chosen motion sensor into a timestamp-ordered map and reduces them to
 * a single score. The expected order is bindSensors or bindSensorsAlarm to pick the sensor, then
 * clearMotionEventsMap to create the map, then startListenAccelerometer to record. A flush call
 * then computes the score and empties the map, and stopListeningAccelerometer ends recording. The
 * sensor callback and the flush methods share the map and lock on it.
 */
package com.lorbera.lorbera.service.sensor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.TreeMap;

public class SensorReader {
    private final Context ctx;
    SensorManager sensorManager;
    /**
     * Keyed by SensorEvent.timestamp so readings iterate in time order; two readings with the same
     * timestamp keep only the later one.
     */
    TreeMap<Long, SensorEventData> events;
    Sensor sensor;

    public SensorReader(Context ctx) {
        this.ctx = ctx;
    }

    public static Sensor getCurrSensor(Context ctx, SensorManager sensorManager, int sensorPref) {
        Sensor s;
        // MIN_VALUE means no saved choice, so the accelerometer is preferred and the gyroscope is
        // the fallback.
        if (sensorPref == Integer.MIN_VALUE) {
            if (ctx.getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
                s = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            } else {
                s = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            }
        } else {
            // The saved value is used directly as a Sensor type constant; getDefaultSensor returns
            // null when the device has no such sensor.
            s = sensorManager.getDefaultSensor(sensorPref);
        }
        return s;
    }

    /**
     * The alarm variant prefers the gyroscope, the reverse of the default order in getCurrSensor.
     */
    public static Sensor getCurrSensorAlarm(Context ctx, SensorManager sensorManager) {
        Sensor s;
        if (ctx.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)) {
            s = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        } else {
            s = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        return s;
    }

    public void stopListeningAccelerometer(SensorEventListener listener) {
        sensorManager.unregisterListener(listener);
    }

    public SensorEventListener startListenAccelerometer() {
        SensorEventListener listenerAccel = createAccelerometerListener();
        // SENSOR_DELAY_GAME asks for a fast sampling rate, and each callback adds one map entry.
        sensorManager.registerListener(listenerAccel, sensor,
                SensorManager.SENSOR_DELAY_GAME);
        return listenerAccel;
    }

    private SensorEventListener createAccelerometerListener() {
        return new SensorEventListener() {

            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            public void onSensorChanged(final SensorEvent event) {
                // Locking the map keeps entries from being added while a flush iterates over it
                // and clears it.
                synchronized (events) {
                    addEvent(event);
                }
            }
        };
    }

    public void clearMotionEventsMap() {
        // The map is created only once and later calls clear it, so the object used as a lock
        // never changes. Listening or flushing before the first call has no map to lock on.
        if (events == null) {
            events = new TreeMap<>();
        } else {
            events.clear();
        }
    }

    private void addEvent(SensorEvent event) {
        // Only the first three values are kept, matching a three-axis sensor.
        events.put(event.timestamp, new SensorEventData(event.values[0], event.values[1], event.values[2]));
    }

    public void bindSensors(int sensorPref) {
        sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        sensor = getCurrSensor(ctx, sensorManager, sensorPref);
    }

    public void bindSensorsAlarm() {
        sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        sensor = getCurrSensorAlarm(ctx, sensorManager);
    }

    public TreeMap<Long, SensorEventData> getEvents() {
        return events;
    }

    /**
     * Returns the average per-axis change between consecutive readings, scaled by 10000. Example:
     * readings (0,0,0), (0.001,0,0) and (0.001,0.002,0) give steps of 0.001 and 0.002. Their sum
     * of 0.003 times 10000 is 30, and divided by 2 steps that gives 15. With one reading the float
     * division is 0/0 and yields NaN.
     */
    public float flushMovingResults() {
        synchronized (events) {
            float moveResult = 0f;
            int index = 0;
            SensorEventData lastSensorValue = null;
            if (events == null) {
                events = new TreeMap<>();
            }
            for (Long eventKey : events.keySet()) {
                index++;
                if (index == 1) {
                    lastSensorValue = events.get(eventKey);
                    continue;
                }
                SensorEventData newSensorValue = events.get(eventKey);
                moveResult += SensorMotionU.sumLastMovement(newSensorValue, lastSensorValue);
                lastSensorValue = newSensorValue;
            }
            moveResult = moveResult * 10000 / (index - 1);
            events.clear();
            return moveResult;
        }
    }

    /**
     * Computes the same step average as flushMovingResults and adds the axis sum of the earliest
     * reading, so the score also reflects the absolute values at the start of the window.
     */
    public float flushPositionResults() {
        synchronized (events) {
            float moveResult = 0f;

            if (events == null) {
                events = new TreeMap<>();
            }
            int index = 0;
            SensorEventData lastSensorValue = null;
            for (Long eventKey : events.keySet()) {
                index++;
                if (index == 1) {
                    lastSensorValue = events.get(eventKey);
                    continue;
                }
                SensorEventData newSensorValue = events.get(eventKey);
                moveResult += SensorMotionU.sumLastMovement(newSensorValue, lastSensorValue);
                lastSensorValue = newSensorValue;
            }
            // firstEntry is null on an empty map, so this needs at least one recorded reading.
            SensorEventData firstSensor = events.firstEntry().getValue();
            // Example: a first reading of (0,0,9.8) with a step average of 15 gives 24.8.
            moveResult = firstSensor.ev0 + firstSensor.ev1 + firstSensor.ev2
                    + moveResult * 10000 / (index - 1);
            events.clear();
            return moveResult;
        }
    }
}
