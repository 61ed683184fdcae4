// Stand-in for Play Billing's PurchasesUpdatedListener (the library is replaced here): gets the end of each purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
