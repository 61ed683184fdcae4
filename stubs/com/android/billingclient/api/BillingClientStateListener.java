// Stand-in for Play Billing's BillingClientStateListener (the library is replaced here): told when the stand-in BillingClient has connected.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
