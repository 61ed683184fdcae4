/*
 * Builds one BillingService from the context and the three key lists, then forwards listener
 * registration, purchase and subscribe calls to it. The init block creates the service and then
 * gives it the key and the logging flag, so both are set before any public method can run. Every
 * public method reaches the service through requireBillingService. That helper throws if the field
 * is null, and the field is only assigned in init.
 */
package com.dorrora.quicklogin.emailonline.ui.iap

import android.app.Activity
import android.content.Context

class IapConnector(
    context: Context,
    nonConsumableKeys: List<String> = emptyList(),
    consumableKeys: List<String> = emptyList(),
    subscriptionKeys: List<String> = emptyList(),
    key: String? = null,
    enableLogging: Boolean = false
) {
    private var billingService: IBillingService? = null

    init {
        this.billingService = BillingService(
            context.applicationContext ?: context,
            nonConsumableKeys,
            consumableKeys,
            subscriptionKeys
        )
        requireBillingService().setKey(key)
        requireBillingService().setLoggingEnabled(enableLogging)
    }

    private fun requireBillingService(): IBillingService {
        val currentBillingService = billingService
        if (currentBillingService != null) {
            return currentBillingService
        }
        // Thrown only when billingService is null, which does not happen after init has completed.
        throw RuntimeException("Call IapConnector to initialize billing service")
    }

    fun addBillingClientConnectionListener(billingClientConnectionListener: BillingClientConnectionListener) {
        requireBillingService().addBillingClientConnectionListener(billingClientConnectionListener)
    }

    fun addPurchaseServiceListener(purchaseServiceListener: PurchaseServiceListener) {
        requireBillingService().addPurchaseServiceListener(purchaseServiceListener)
    }

    fun addSubscriptionServiceListener(subscriptionServiceListener: SubscriptionServiceListener) {
        requireBillingService().addSubscriptionServiceListener(subscriptionServiceListener)
    }

    fun purchase(
        activity: Activity,
        sku: String,
        obfuscatedAccountId: String? = null,
        obfuscatedProfileId: String? = null
    ) {
        // The sku and both optional ids are passed through unchanged, and a null id is forwarded
        // as null.
        requireBillingService().purchase(activity, sku, obfuscatedAccountId, obfuscatedProfileId)
    }

    fun subscribe(
        activity: Activity,
        sku: String,
        obfuscatedAccountId: String? = null,
        obfuscatedProfileId: String? = null
    ) {
        requireBillingService().subscribe(activity, sku, obfuscatedAccountId, obfuscatedProfileId)
    }
}
