/*
 * Test code only: gives the billing stand-in an owned purchase, as for a user who has paid.
 */
package com.android.billingclient.api;

public class TestPurchases {
    public static void own(String productId) {
        BillingClient.owned.add(new Purchase(productId, Purchase.PurchaseState.PURCHASED, "token-" + productId));
    }

    public static void clear() {
        BillingClient.owned.clear();
    }
}
