/*
 * Drives subscription purchases for the main activity through the Checkout library, for a monthly
 * SKU and a yearly SKU. Calls must follow the activity lifecycle: onCreateCheckout starts the
 * checkout and creates the purchase flow and inventory. onResumeCheckout then queries purchases
 * for both SKUs, onActivityResult forwards billing results into the flow, and stop ends it.
 * Successful purchases are stored through Subscription and reported to the
 * SubscriptionBuyerResult. Inventory results refresh or clear the stored state for each SKU and
 * refresh the activity UI.
 */
package com.lorbera.lorbera.billing;

import android.content.Intent;
import android.util.Log;

import com.lorbera.lorbera.ApplicationApp;
import com.lorbera.lorbera.activity.ActivityMain;
import com.lorbera.lorbera.analiitycs.FirebaseAn;

import java.util.List;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;

public class SubscriptionBuyer {

    private final ActivityCheckout checkout;
    private Inventory inventory;
    private final String SUBSCRIPTION_NAME = "lorbera_subscription_month";
    private final String SUBSCRIPTION_NAME_YEAR = "lorbera_subscription_year";

    SubscriptionBuyerResult subscriptionBuyerResult;
    ActivityMain activity;


    public SubscriptionBuyer(ActivityMain activit, SubscriptionBuyerResult subscriptionBuyerResult) {
        this.checkout = Checkout.forActivity(activit, ApplicationApp.getApplicationApp().billing);
        this.subscriptionBuyerResult = subscriptionBuyerResult;
        this.activity = activit;
    }

    /**
     * Must run before onResumeCheckout, which uses the inventory created here, and before any
     * purchase starts, since a purchase needs the purchase flow.
     */
    public void onCreateCheckout() {
        checkout.start();
        checkout.createPurchaseFlow(new PurchaseListener());
        inventory = checkout.makeInventory();
    }

    /**
     * Two separate loads, each with its own callback, so the monthly and yearly SKUs each update
     * their own stored keys.
     */
    public void onResumeCheckout() {
        inventory.load(Inventory.Request.create()
                        .loadAllPurchases()
                        .loadSkus(ProductTypes.SUBSCRIPTION, SUBSCRIPTION_NAME),
                new InventoryCallback());
        inventory.load(Inventory.Request.create()
                        .loadAllPurchases()
                        .loadSkus(ProductTypes.SUBSCRIPTION, SUBSCRIPTION_NAME_YEAR),
                new InventoryCallbackYear());
    }

    /**
     * Without this forwarding, the purchase flow never receives the billing screen's result and
     * PurchaseListener is not called.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        checkout.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Waits until billing is ready, then requests the monthly SKU with no payload; the outcome
     * arrives in PurchaseListener.
     */
    public void startBuySubscription() {
        checkout.whenReady(new Checkout.EmptyListener() {
            @Override
            public void onReady(BillingRequests requests) {
                requests.purchase(ProductTypes.SUBSCRIPTION,
                        SUBSCRIPTION_NAME,
                        null,
                        checkout.getPurchaseFlow());
            }
        });
    }

    public void startBuySubscriptionYear() {
        checkout.whenReady(new Checkout.EmptyListener() {
            @Override
            public void onReady(BillingRequests requests) {
                requests.purchase(ProductTypes.SUBSCRIPTION,
                        SUBSCRIPTION_NAME_YEAR,
                        null,
                        checkout.getPurchaseFlow());
            }
        });
    }

    /**
     * Clearing activity makes later inventory callbacks skip the UI refresh.
     */
    public void stop() {
        checkout.stop();
        activity = null;
    }

    private class PurchaseListener extends EmptyRequestListener<Purchase> {

        /**
         * Stores the purchase through setPurchased before notifying the listener, so status checks
         * made in onCheckoutSuccess already see it.
         */
        @Override
        public void onSuccess(final Purchase purchase) {
            Subscription.setPurchased(purchase);
            FirebaseAn.track("checkout_purchase_success");
            subscriptionBuyerResult.onCheckoutSuccess();
        }

        @Override
        public void onError(final int response, final Exception e) {
            Log.w("PAY", "Purchase error " + response + " " + e.getLocalizedMessage());
            FirebaseAn.track("checkout_purchase_error");
            // The response and message are appended to the event names, so response 7 gives the
            // event checkout_purchase_error_response7.
            FirebaseAn.track("checkout_purchase_error_response" + response);
            FirebaseAn.track("checkout_purchase_error_message" + e.getLocalizedMessage());
            subscriptionBuyerResult.onCheckoutError(response, "Purchase error " + response + " " + e.getLocalizedMessage());
        }
    }

    /**
     * Applies the monthly SKU's inventory result to stored state. Null or empty products change
     * nothing, and a missing subscription product or an empty purchase list clears the monthly
     * keys. Otherwise the first purchase matching this package and SKU is stored; if none matches,
     * stored state stays as it was.
     */
    private class InventoryCallback implements Inventory.Callback {
        @Override
        public void onLoaded(Inventory.Products products) {
            if (products != null && products.size() >= 1) {
                final Inventory.Product product = products.get(ProductTypes.SUBSCRIPTION);
                if (product == null) {
                    Subscription.removePurchased();
                    return;
                }

                final List<Purchase> purchases = product.getPurchases();

                if (purchases.size() < 1) {
                    Subscription.removePurchased();
                    return;
                }

                for (Purchase purchase : purchases) {
                    if (purchase.packageName.equals("com.lorbera.lorbera") && purchase.sku.equals(SUBSCRIPTION_NAME)) {
                        Subscription.setPurchased(purchase);
                        if (activity != null) {
                            activity.updateUI();
                        }
                        // Returns after the first match, so later purchases in the list are not
                        // examined.
                        return;
                    }
                }

            }
        }

    }

    /**
     * Year counterpart of InventoryCallback, filtering on the yearly SKU and writing the _year
     * keys.
     */
    private class InventoryCallbackYear implements Inventory.Callback {
        @Override
        public void onLoaded(Inventory.Products products) {
            if (products != null && products.size() >= 1) {
                final Inventory.Product product = products.get(ProductTypes.SUBSCRIPTION);
                if (product == null) {
                    Subscription.removePurchasedYear();
                    return;
                }

                final List<Purchase> purchases = product.getPurchases();

                if (purchases.size() < 1) {
                    Subscription.removePurchasedYear();
                    return;
                }

                for (Purchase purchase : purchases) {
                    if (purchase.packageName.equals("com.lorbera.lorbera") && purchase.sku.equals(SUBSCRIPTION_NAME_YEAR)) {
                        Subscription.setPurchasedYear(purchase);
                        if (activity != null) {
                            activity.updateUI();
                        }
                        return;
                    }
                }

            }
        }

    }
}
