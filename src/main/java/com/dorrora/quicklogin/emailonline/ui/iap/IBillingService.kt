/*
 * Holds the three listener lists that a subclass such as BillingService calls back into. Callers
 * register through the add methods and drive the store through the abstract purchase, subscribe,
 * key and logging calls. The lists are plain mutable lists, so adding a listener twice makes it
 * receive each callback twice, and nothing here removes one.
 */
package com.dorrora.quicklogin.emailonline.ui.iap

import android.app.Activity

/**
 * Keeps the listeners; the store work is left to the implementation.
 */
abstract class IBillingService {
    protected val purchaseServiceListeners: MutableList<PurchaseServiceListener> = mutableListOf()
    protected val subscriptionServiceListeners: MutableList<SubscriptionServiceListener> = mutableListOf()
    protected val billingClientConnectionListeners: MutableList<BillingClientConnectionListener> = mutableListOf()

    fun addPurchaseServiceListener(purchaseServiceListener: PurchaseServiceListener) {
        purchaseServiceListeners.add(purchaseServiceListener)
    }

    fun addSubscriptionServiceListener(subscriptionServiceListener: SubscriptionServiceListener) {
        subscriptionServiceListeners.add(subscriptionServiceListener)
    }

    fun addBillingClientConnectionListener(billingClientConnectionListener: BillingClientConnectionListener) {
        billingClientConnectionListeners.add(billingClientConnectionListener)
    }

    abstract fun setKey(key: String?)
    abstract fun setLoggingEnabled(enableLogging: Boolean)
    abstract fun purchase(activity: Activity, sku: String, obfuscatedAccountId: String?, obfuscatedProfileId: String?)
    abstract fun subscribe(activity: Activity, sku: String, obfuscatedAccountId: String?, obfuscatedProfileId: String?)
}
