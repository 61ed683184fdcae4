/*
 * Passes the result of an in-app purchase query to an RxJava emitter as one list followed by
 * completion, the form the zip in queryPurchases needs.
 */
package com.dorrora.quicklogin.emailonline.ui.iap;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

class PurchaseQueryCallback implements PurchasesResponseListener {
    final BillingClientLifecycle lifecycle;
    final io.reactivex.ObservableEmitter emitter;

    PurchaseQueryCallback(BillingClientLifecycle lifecycle, io.reactivex.ObservableEmitter emitter) {
        this.lifecycle = lifecycle;
        this.emitter = emitter;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        // A failed query emits an empty list instead of an error, so the zip still delivers the
        // subscription purchases.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            emitter.onNext(new ArrayList<Purchase>());
        } else {
            emitter.onNext(purchases);
        }
        emitter.onComplete();
    }
}
