/*
 * Wraps one BillingClient for in-app products and subscriptions and reports to the listener lists
 * that IBillingService holds. Building the object starts the connection; onBillingSetupFinished
 * tells the connection listeners, then fills skusDetails and asks for the owned purchases of both
 * kinds. purchase and subscribe need a sku that is already in skusDetails, so they only work after
 * the detail queries have answered. Owned and new purchases both pass through processPurchases,
 * which checks state and signature, then consumes, acknowledges or just reports each one depending
 * on which key list holds its sku.
 */
package com.dorrora.quicklogin.emailonline.ui.iap

import android.app.Activity
import android.content.Context
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * Play Billing behind IapConnector. Connects at once; on success it loads the prices of every key
 * and reports the purchases already owned, then hands new purchases to the listeners.
 */
class BillingService(
    private val context: Context,
    private val nonConsumableKeys: List<String>,
    private val consumableKeys: List<String>,
    private val subscriptionSkuKeys: List<String>
) : IBillingService(), PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * The listener is this object, so purchase changes arrive in onPurchasesUpdated.
     * enablePendingPurchases lets pending payments come back, and processPurchases skips them
     * until they reach PURCHASED.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()
    /**
     * Read at each signature check, so a key set after construction applies only to purchases
     * processed after that.
     */
    private var decodedKey: String? = null
    private var enableDebug = false
    /**
     * Filled by the detail queries and read by launchBillingFlow, keyed by sku; a sku returned
     * again keeps the later details.
     */
    private val skusDetails = mutableMapOf<String, SkuDetails>()

    init {
        // The connection starts as soon as the object is built, and its result arrives in
        // onBillingSetupFinished.
        billingClient.startConnection(this)
    }

    override fun setKey(key: String?) {
        decodedKey = key
    }

    override fun setLoggingEnabled(enableLogging: Boolean) {
        enableDebug = enableLogging
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        log("onBillingSetupFinished: ${billingResult.responseCode} ${billingResult.debugMessage}")
        val isSuccess = billingResult.responseCode == BillingClient.BillingResponseCode.OK
        // Listeners hear the result before any query runs, on failure too, and on failure nothing
        // else follows.
        billingClientConnectionListeners.forEach { it.onConnected(isSuccess, billingResult.responseCode) }
        if (!isSuccess) return

        // Consumable and non-consumable keys share one INAPP query, so the prices of both kinds
        // reach purchaseServiceListeners in one map.
        querySkuDetails(BillingClient.SkuType.INAPP, nonConsumableKeys + consumableKeys)
        querySkuDetails(BillingClient.SkuType.SUBS, subscriptionSkuKeys)
        // Owned purchases are asked for both types, and each answer goes through processPurchases
        // as a restore.
        queryOwned(BillingClient.SkuType.INAPP)
        queryOwned(BillingClient.SkuType.SUBS)
    }

    // Reported as a failed connection, so screens disable buying until it comes back
    override fun onBillingServiceDisconnected() {
        log("onBillingServiceDisconnected")
        billingClientConnectionListeners.forEach {
            it.onConnected(false, BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
        }
    }

    private fun querySkuDetails(skuType: String, skus: List<String>) {
        // An empty list is skipped, so a kind with no keys gets no price callback at all.
        if (skus.isEmpty()) return
        val params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build()
        billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                log("querySkuDetails $skuType failed: ${billingResult.debugMessage}")
                return@querySkuDetailsAsync
            }
            val prices = mutableMapOf<String, String>()
            // A null list still sends the listeners an empty map.
            skuDetailsList?.forEach {
                skusDetails[it.sku] = it
                prices[it.sku] = it.j()
            }
            // SUBS prices go only to subscription listeners, INAPP prices only to purchase
            // listeners.
            if (skuType == BillingClient.SkuType.SUBS) {
                subscriptionServiceListeners.forEach { it.onIapKeyPricesReceived(prices) }
            } else {
                purchaseServiceListeners.forEach { it.onIapKeyPricesReceived(prices) }
            }
        }
    }

    // Purchases already owned come back as restored ones
    private fun queryOwned(skuType: String) {
        // A failed query is dropped with no log line and no callback.
        billingClient.queryPurchasesAsync(skuType) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                processPurchases(purchases, isRestore = true)
            }
        }
    }

    override fun purchase(activity: Activity, sku: String, obfuscatedAccountId: String?, obfuscatedProfileId: String?) {
        launchBillingFlow(activity, sku, obfuscatedAccountId, obfuscatedProfileId)
    }

    /**
     * Subscriptions take the same path as one-time purchases; the sku's SkuDetails tell the flow
     * which kind it is.
     */
    override fun subscribe(activity: Activity, sku: String, obfuscatedAccountId: String?, obfuscatedProfileId: String?) {
        launchBillingFlow(activity, sku, obfuscatedAccountId, obfuscatedProfileId)
    }

    /**
     * Nothing is launched for a sku whose details have not arrived (not connected yet, or not
     * published).
     */
    private fun launchBillingFlow(activity: Activity, sku: String, obfuscatedAccountId: String?, obfuscatedProfileId: String?) {
        val skuDetails = skusDetails[sku]
        if (skuDetails == null) {
            log("launchBillingFlow: no details for $sku")
            return
        }
        // Each of the two ids is set only when it is given, so null leaves the builder's default.
        val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).apply {
            obfuscatedAccountId?.let { setObfuscatedAccountId(it) }
            obfuscatedProfileId?.let { setObfuscatedProfileId(it) }
        }.build()
        // The response code is only logged; what the user does in the flow comes back through
        // onPurchasesUpdated.
        val result = billingClient.launchBillingFlow(activity, params)
        log("launchBillingFlow $sku: ${result.responseCode} ${result.debugMessage}")
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        log("onPurchasesUpdated: ${billingResult.responseCode} ${billingResult.debugMessage}")
        // A cancelled or failed flow, or a null list, ends here with only the log line.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            processPurchases(purchases, isRestore = false)
        }
    }

    /**
     * Pending purchases and ones whose signature does not match the key are skipped. Consumables
     * are consumed before they are reported; the rest are acknowledged when Play has not been told
     * yet.
     */
    private fun processPurchases(purchases: List<Purchase>, isRestore: Boolean) {
        for (purchase in purchases) {
            // Pending purchases are neither reported nor acknowledged here.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                log("purchase pending: ${purchase.skus}")
                continue
            }
            if (!isSignatureValid(purchase)) {
                log("invalid signature: ${purchase.skus}")
                continue
            }
            // Only the first sku of a purchase is handled, and a purchase with none is skipped.
            val sku = purchase.skus.firstOrNull() ?: continue
            val purchaseInfo = DataWrappers.PurchaseInfo(sku, purchase.purchaseTime)
            // consumableKeys is tested first, so a sku that appears in more than one list is
            // treated as consumable.
            when (sku) {
                in consumableKeys -> consume(purchase, purchaseInfo)
                in subscriptionSkuKeys -> {
                    subscriptionServiceListeners.forEach {
                        if (isRestore) it.onSubscriptionRestored(purchaseInfo) else it.onSubscriptionPurchased(purchaseInfo)
                    }
                    // Subscription listeners are told before the acknowledgement, and notify =
                    // false keeps a successful acknowledgement silent.
                    if (!purchase.isAcknowledged) acknowledge(purchase, purchaseInfo, notify = false)
                }
                else -> {
                    // An owned one-time product counts as completed, restored or not
                    purchaseServiceListeners.forEach { it.onPurchaseCompleted(purchaseInfo) }
                    // notify = true makes a successful acknowledgement also call
                    // onPurchaseAcknowledged, after onPurchaseCompleted has already run.
                    if (!purchase.isAcknowledged) acknowledge(purchase, purchaseInfo, notify = true)
                }
            }
        }
    }

    private fun consume(purchase: Purchase, purchaseInfo: DataWrappers.PurchaseInfo) {
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // Consumables, restored ones included, are reported only once Play confirms the consume,
        // so a failed consume reports nothing.
        billingClient.consumeAsync(params) { billingResult, _ ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                purchaseServiceListeners.forEach { it.onPurchaseCompleted(purchaseInfo) }
            } else {
                log("consume failed: ${billingResult.debugMessage}")
            }
        }
    }

    private fun acknowledge(purchase: Purchase, purchaseInfo: DataWrappers.PurchaseInfo, notify: Boolean) {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // A failed acknowledgement is only logged and is not retried here.
        billingClient.acknowledgePurchase(params) { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (notify) purchaseServiceListeners.forEach { it.onPurchaseAcknowledged(purchaseInfo) }
            } else {
                log("acknowledge failed: ${billingResult.debugMessage}")
            }
        }
    }

    /**
     * Without a key nothing is checked; with one, the purchase must be signed with it.
     */
    private fun isSignatureValid(purchase: Purchase): Boolean {
        val key = decodedKey ?: return true
        return SignatureVerifier.verifyPurchase(key, purchase.originalJson, purchase.signature)
    }

    private fun log(message: String) {
        // Messages reach logcat only while setLoggingEnabled(true) is in effect; billing behaviour
        // does not depend on it.
        if (enableDebug) Log.d(TAG, message)
    }

    companion object {
        private const val TAG = "BillingService"
    }
}
