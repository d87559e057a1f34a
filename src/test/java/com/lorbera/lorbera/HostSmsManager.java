package com.lorbera.lorbera;

import android.telephony.SmsManager;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Robolectric's SMS manager with the one part of the phone's SMS service that Robolectric lacks:
 * dividing a text into SMS of 160 characters.
 */
@Implements(SmsManager.class)
public class HostSmsManager extends ShadowSmsManager {

    @Implementation
    protected ArrayList<String> divideMessage(String text) {
        ArrayList<String> parts = new ArrayList<>();
        for (int start = 0; start < text.length(); start += 160) {
            parts.add(text.substring(start, Math.min(text.length(), start + 160)));
        }
        return parts;
    }
}
