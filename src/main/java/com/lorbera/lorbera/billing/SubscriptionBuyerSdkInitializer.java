/*
 * Builds a Checkout Billing object whose default configuration supplies the public key through
 * getPublicKey.
 */
package com.lorbera.lorbera.billing;

import android.content.Context;

import org.solovyev.android.checkout.Billing;

public class SubscriptionBuyerSdkInitializer {

    public static Billing createBilling(Context context) {
        return new Billing(context, new Billing.DefaultConfiguration() {
            @Override
            public String getPublicKey() {
                return "YOUR_BASE64_ENCODED_PUBLIC_KEY";
            }
        });
    }
}
