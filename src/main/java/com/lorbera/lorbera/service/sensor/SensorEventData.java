/*
 * Holds the three axis values of one sensor reading, taken from SensorEvent.values.
 */
package com.lorbera.lorbera.service.sensor;

public class SensorEventData {
    public float ev0,ev1,ev2;

    public SensorEventData(float ev0, float ev1, float ev2) {
        this.ev0 = ev0;
        this.ev1 = ev1;
        this.ev2 = ev2;
    }
}
