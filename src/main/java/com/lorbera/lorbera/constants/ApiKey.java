/*
 * Holds one public String constant, GOOGLE_PUBKEY, for use elsewhere in the app.
 */
package com.lorbera.lorbera.constants;

public class ApiKey {
    public final static String GOOGLE_PUBKEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
}
