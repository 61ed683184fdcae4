// Stand-in for Play Billing's SkuDetailsResponseListener (the library is replaced here): gets the details found for the SKUs asked for.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
