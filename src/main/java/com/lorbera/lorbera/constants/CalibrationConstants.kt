/*
 * Holds one shared, mutable sensitivity setting that other code may read or reassign.
 */
package com.lorbera.lorbera.constants

class CalibrationConstants
{

    companion object {
        /**
         * JvmField exposes it to Java as a plain static field, without accessors.
         */
        @JvmField
        var SENSITIVE = 50
    }
}
