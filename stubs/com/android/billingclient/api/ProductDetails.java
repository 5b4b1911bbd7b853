/*
 * Stand-in for Google Play Billing, which no registry serves: only the calls the app makes. It
 * owns no purchase and a purchase flow never ends as bought; callbacks arrive on the main thread.
 */
package com.android.billingclient.api;

public class ProductDetails extends j_2 {
    public static class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String a() {
            return getFormattedPrice();
        }
    }

    ProductDetails(String productId, String price) {
        super(productId, price);
    }

    public String getProductId() {
        return b();
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return a();
    }
}
