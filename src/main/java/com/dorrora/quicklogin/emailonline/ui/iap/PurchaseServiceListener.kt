/*
 * Callbacks for one-time purchase events, extending BillingServiceListener; onIapKeyPricesReceived
 * is redeclared here without a body, so implementers must still provide it.
 */
package com.dorrora.quicklogin.emailonline.ui.iap

interface PurchaseServiceListener: BillingServiceListener {
    fun onPurchaseCompleted(purchaseInfo: DataWrappers.PurchaseInfo)
    fun onPurchaseAcknowledged(purchaseInfo: DataWrappers.PurchaseInfo)
    override fun onIapKeyPricesReceived(iapKeyPrices: Map<String, String>)
}
