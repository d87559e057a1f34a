/*
 * Three int constants with distinct values, so a result can be matched to the request that
 * produced it.
 */
package com.lorbera.lorbera.constants;

public class IntentRequestCodes {
        public static final int CHOOSE_CONTACT = 10000;
        public static final int CHOOSE_CONTACT_2 = 10001;
        public static final int CHOOSE_CONTACT_TAB_ONLINE = 2000;
}
