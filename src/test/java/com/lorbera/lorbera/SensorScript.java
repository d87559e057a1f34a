package com.lorbera.lorbera;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Assert;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Robolectric's sensor manager, with the phone's movement scripted by the test: each listener the
 * app registers gets the next reading fed, as the sensor would send it while the app listens.
 * Sleeps take no time under Robolectric, so a registration waits for the test to feed a reading.
 */
@Implements(SensorManager.class)
public class SensorScript extends ShadowSensorManager {

    public static final float[][] STILL = {{0f, 0f, 9.8f}, {0f, 0f, 9.8f}, {0f, 0f, 9.8f}};
    public static final float[][] MOVING = {{0f, 0f, 9.8f}, {1f, 1f, 10.8f}, {0f, 0f, 9.8f}};
    public static final float[][] SHAKING = {{0f, 0f, 9.8f}, {3f, 3f, 12.8f}, {0f, 0f, 9.8f}};

    private static final BlockingQueue<float[][]> readings = new LinkedBlockingQueue<>();
    private static final Semaphore asked = new Semaphore(0);
    private static volatile boolean closed;
    private static long timestamp;

    @Implementation
    @Override
    protected boolean registerListener(SensorEventListener listener, Sensor sensor, int rate) {
        boolean registered = super.registerListener(listener, sensor, rate);
        asked.release();
        float[][] reading;
        try {
            reading = closed ? readings.poll() : readings.poll(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // The app's thread keeps its interrupt, as it would where the sensor does not block.
            Thread.currentThread().interrupt();
            reading = null;
        }
        for (float[] values : reading == null ? new float[0][] : reading) {
            listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(++timestamp).build());
        }
        return registered;
    }

    /**
     * Waits until the app listens to the sensor.
     */
    public static void awaitListening() throws InterruptedException {
        Assert.assertTrue("the app did not listen to the sensor", asked.tryAcquire(10, TimeUnit.SECONDS));
    }

    public static void feed(float[][] reading) {
        readings.add(reading);
    }

    static void open() {
        closed = false;
        readings.clear();
        asked.drainPermits();
    }

    /**
     * From now on the sensor sends nothing, without waiting.
     */
    public static void close() {
        closed = true;
        readings.add(new float[0][]);
    }
}
