/*
 * Stand-in for Google Play Billing, which no registry serves: only the calls the app makes. It
 * owns no purchase and a purchase flow never ends as bought; callbacks arrive on the main thread.
 */
package com.android.billingclient.api;

/** QueryProductDetailsParams under its short name; b_2 is its Product. */
public class n_2 extends QueryProductDetailsParams {
    public static class b_2 extends QueryProductDetailsParams.Product {
        /** a() opens a builder: b() sets the product id, c() the type, a() builds. */
        public static a_2 a() {
            return new a_2();
        }

        public static class a_2 {
            private final Product.Builder builder = Product.newBuilder();

            public a_2 b(String productId) {
                builder.setProductId(productId);
                return this;
            }

            public a_2 c(String productType) {
                builder.setProductType(productType);
                return this;
            }

            public b_2 a() {
                return (b_2) builder.build();
            }
        }
    }
}
