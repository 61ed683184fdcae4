// Stand-in for Play Billing's ConsumeResponseListener (the library is replaced here): gets the result of a consumption and its token.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
