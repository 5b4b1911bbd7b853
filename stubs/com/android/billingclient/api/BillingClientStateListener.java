/*
 * Stand-in for Google Play Billing, which no registry serves: only the calls the app makes. It
 * owns no purchase and a purchase flow never ends as bought; callbacks arrive on the main thread.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
