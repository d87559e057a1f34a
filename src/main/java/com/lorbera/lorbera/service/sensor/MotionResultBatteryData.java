/*
 * Pairs a motion result with battery data by copying the fields of an existing MotionResultData
 * and adding a BatteryData. toString appends the battery text after the motion text.
 */
package com.lorbera.lorbera.service.sensor;

import com.lorbera.lorbera.system.BatteryData;

public class MotionResultBatteryData extends MotionResultData {

    private BatteryData battery;

    public MotionResultBatteryData(MotionResultData d, BatteryData battery) {
        super(d);
        this.battery = battery;
    }
    public BatteryData getBattery() {
        return battery;
    }
    public void setBattery(BatteryData battery) {
        this.battery = battery;
    }

    @Override
    public String toString() {
        return super.toString()+ battery.toString();
    }
}
