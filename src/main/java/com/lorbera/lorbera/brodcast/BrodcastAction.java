/*
 * Public String constants used as broadcast action names and extras. Each value is spelled exactly
 * like its field name, so no two constants share a value and each can be told apart with equals.
 */
package com.lorbera.lorbera.brodcast;

public class BrodcastAction {
    public static final String SHOW_SMS_DIALOG= "SHOW_SMS_DIALOG";
    public static final String DISMISS_SMS_DIALOG = "DISMISS_SMS_DIALOG";
    public static final String STOP_SERVICE = "STOP_SERVICE";
    public static final String TYPE = "TYPE";
    public static final String SEND_MMS = "SEND_MMS";

    /**
     * Calibration names come in start and stop pairs for LYING and STAY, each with a second
     * numbered variant, giving eight values that must stay distinct from one another.
     */
    public static final String CALIBRATE_LYING = "CALIBRATE_LYING";
    public static final String CALIBRATE_LYING2 = "CALIBRATE_LYING2";
    public static final String CALIBRATE_LYING_STOP = "CALIBRATE_LYING_STOP";
    public static final String CALIBRATE_LYING_STOP2 = "CALIBRATE_LYING_STOP2";
    public static final String CALIBRATE_STAY = "CALIBRATE_STAY";
    public static final String CALIBRATE_STAY2 = "CALIBRATE_STAY2";
    public static final String CALIBRATE_STAY_STOP = "CALIBRATE_STAY_STOP";
    public static final String CALIBRATE_STAY_STOP2 = "CALIBRATE_STAY_STOP2";
}
