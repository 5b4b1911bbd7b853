/*
 * Stand-in for Google Play Billing, which no registry serves: only the calls the app makes. It
 * owns no purchase and a purchase flow never ends as bought; callbacks arrive on the main thread.
 */
package com.android.billingclient.api;

/** ProductDetails under its short name: b() is the product id, a() the one-time offer. */
public class j_2 {
    final String productId;
    final ProductDetails.OneTimePurchaseOfferDetails offer;

    j_2(String productId, String price) {
        this.productId = productId;
        this.offer = new ProductDetails.OneTimePurchaseOfferDetails(price);
    }

    public String b() {
        return productId;
    }

    public ProductDetails.OneTimePurchaseOfferDetails a() {
        return offer;
    }
}
