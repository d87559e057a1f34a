/*
 * Integer request codes for starting activities for a result; each value is distinct.
 */
package com.lorbera.lorbera.activity.button;

public class RequestCode {

    public static final int LYING = 103;
    public static final int LYING_RUN = 104;
    public static final int CALIBRATION_PHONE = 105;
    public static int STAY = 101;
    public static int STAY_RUN = 102;

}
