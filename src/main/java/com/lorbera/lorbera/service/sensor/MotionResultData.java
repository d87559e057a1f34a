/*
 * Holds one motion measurement: a float movement score, its timestamp, and optionally the last
 * known address and a serializable location. Three constructors build a bare score, a full record,
 * or a copy of another instance taken field by field.
 */
package com.lorbera.lorbera.service.sensor;

import com.lorbera.lorbera.firebase.SerializableLocation;

public class MotionResultData {
    float motionResult;
    long timestamp;
    String lastAddress;
    SerializableLocation location;

    /**
     * lastAddress and location stay null here, and toString then prints "null" for the address.
     */
    public MotionResultData(long timestamp, float motionResult) {
        this.timestamp = timestamp;
        this.motionResult = motionResult;

    }

    /**
     * The copy takes the same location reference as the source, so later changes made to that
     * location object show through both records.
     */
    public MotionResultData(MotionResultData d) {
        this.timestamp = d.getTimestamp();
        this.motionResult = d.getMotionResult();
        this.lastAddress = d.getLastAddress();
        this.location = d.getSerializableLocation();

    }

    public MotionResultData(long timestamp, float motionResult, String lastAddress, SerializableLocation location) {
        this.timestamp = timestamp;
        this.motionResult = motionResult;
        this.lastAddress = lastAddress;
        this.location = location;
    }

    public float getMotionResult() {
        return motionResult;
    }

    public void setMotionResult(float motionResult) {
        this.motionResult = motionResult;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLastAddress() {
        return lastAddress;
    }

    public void setLastAddress(String lastAddress) {
        this.lastAddress = lastAddress;
    }

    public SerializableLocation getSerializableLocation() {
        return location;
    }

    public void setSerializableLocation(SerializableLocation location) {
        this.location = location;
    }

    @Override
    public String toString() {
        // The location is left out of this text; only timestamp, score and address appear.
        return "MotionResult[" +
                "timestamp=" + timestamp +
                ",motionResult= " + motionResult +
                ",lastAddress=" + lastAddress +
                "]";
    }
}
