/*
 * Stand-in for Google Play Billing, which no registry serves: only the calls the app makes. It
 * owns no purchase and a purchase flow never ends as bought; callbacks arrive on the main thread.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final List<String> products = new ArrayList<>();
    private final int state;
    private final String token;
    boolean acknowledged;

    Purchase(String productId, int state, String token) {
        products.add(productId);
        this.state = state;
        this.token = token;
    }

    public List<String> getProducts() {
        return products;
    }

    public List<String> b() {
        return getProducts();
    }

    public int getPurchaseState() {
        return state;
    }

    public int c() {
        return getPurchaseState();
    }

    public String getPurchaseToken() {
        return token;
    }

    public String d() {
        return getPurchaseToken();
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public boolean f() {
        return isAcknowledged();
    }
}
