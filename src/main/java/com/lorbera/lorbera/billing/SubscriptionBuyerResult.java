/*
 * Receives purchase outcomes: success, or an error code with a message.
 */
package com.lorbera.lorbera.billing;

public interface SubscriptionBuyerResult {
    void onCheckoutSuccess();
    void onCheckoutError(int code, String message);
}
