package com.lorbera.lorbera.sms;

public class PhoneNumberU {

    /**
     * Keeps the digits alone: "+48 600-100 200" gives "48600100200".
     */
    public static String getOnlyDigits(String phoneNumber) {
        return phoneNumber.replaceAll("[^0-9]", "");
    }
}
