// Stand-in for Qonversion's Qonversion entry point (the SDK can't be had here). Kotlin, like the SDK, because the app
// calls purchase(..., callback = ...) with a named argument, which Kotlin allows only on Kotlin functions. Nothing goes
// over the network: the user holds only the entitlements a test grants, there are no offerings and no remote
// configuration, and no purchase completes.
package com.qonversion.android.sdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.qonversion.android.sdk.dto.QPurchaseModel
import com.qonversion.android.sdk.dto.QPurchaseUpdateModel
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.QonversionErrorCode
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.offerings.QOfferings
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback
import com.qonversion.android.sdk.listeners.QonversionRemoteConfigCallback

class Qonversion private constructor(private val config: QonversionConfig) {

    fun syncHistoricalData() {
        Log.d(TAG, "syncHistoricalData: no purchase history to send for $config")
    }

    fun syncPurchases() {
        Log.d(TAG, "syncPurchases: ${grantedEntitlements().size} entitlement(s) known, nothing to send")
    }

    fun checkEntitlements(callback: QonversionEntitlementsCallback) {
        val entitlements = grantedEntitlements()
        post { callback.onSuccess(entitlements) }
    }

    fun restore(callback: QonversionEntitlementsCallback) {
        val entitlements = grantedEntitlements()
        post { callback.onSuccess(entitlements) }
    }

    fun remoteConfig(contextKey: String, callback: QonversionRemoteConfigCallback) {
        val error = QonversionError(
            QonversionErrorCode.RemoteConfigurationNotAvailable,
            "No remote configuration for the context key \"$contextKey\""
        )
        post { callback.onError(error) }
    }

    fun offerings(callback: QonversionOfferingsCallback) {
        val offerings = QOfferings(null, emptyList())
        post { callback.onSuccess(offerings) }
    }

    /**
     * The activity is ignored and nothing is shown; the SDK starts the Play billing flow on that
     * activity.
     */
    fun purchase(context: Activity, purchaseModel: QPurchaseModel, callback: QonversionEntitlementsCallback) {
        val error = QonversionError(
            QonversionErrorCode.CanceledPurchase,
            "The purchase of ${purchaseModel.productId} was not completed"
        )
        post { callback.onError(error) }
    }

    /**
     * The activity and the update policy are ignored here; the SDK starts a Play billing flow that
     * applies the policy.
     */
    fun updatePurchase(
        context: Activity,
        purchaseUpdateModel: QPurchaseUpdateModel,
        callback: QonversionEntitlementsCallback
    ) {
        val error = QonversionError(
            QonversionErrorCode.CanceledPurchase,
            "The change from ${purchaseUpdateModel.oldProductId} to ${purchaseUpdateModel.productId} was not completed"
        )
        post { callback.onError(error) }
    }

    companion object {
        private const val TAG = "Qonversion"

        @Volatile
        private var backingInstance: Qonversion? = null

        /** Entitlements by id; only grantEntitlementForTesting adds to it. */
        private val granted = LinkedHashMap<String, QEntitlement>()

        @JvmStatic
        fun initialize(config: QonversionConfig): Qonversion {
            val instance = Qonversion(config)
            backingInstance = instance
            return instance
        }

        @JvmStatic
        val shared: Qonversion
            get() = backingInstance ?: throw UninitializedPropertyAccessException(
                "Qonversion has not been initialized. Call Qonversion.initialize before using the shared instance."
            )

        /** The same instance under the name the SDK gives it for Java callers. */
        @get:JvmName("sharedInstanceProperty")
        val sharedInstance: Qonversion
            get() = shared

        @JvmStatic
        fun getSharedInstance(): Qonversion = shared

        /**
         * Test-only: the user holds an active entitlement [entitlementId] granted by [productId]
         * from now on. No app code calls this.
         */
        @JvmStatic
        fun grantEntitlementForTesting(entitlementId: String, productId: String) {
            synchronized(granted) {
                granted[entitlementId] = QEntitlement(entitlementId, productId, true)
            }
        }

        /** Test-only: the user holds no entitlement any more. No app code calls this. */
        @JvmStatic
        fun clearEntitlementsForTesting() {
            synchronized(granted) {
                granted.clear()
            }
        }

        private fun grantedEntitlements(): Map<String, QEntitlement> =
            synchronized(granted) { LinkedHashMap(granted) }

        private fun post(callback: () -> Unit) {
            Handler(Looper.getMainLooper()).post(callback)
        }
    }
}
