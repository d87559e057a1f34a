/*
 * Shared result code constant JOB_DONE for activity results.
 */
package com.lorbera.lorbera.activity.button;

public class ResultCode {
    public static int JOB_DONE = 101;
}
