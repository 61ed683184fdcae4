/*
 * Callbacks for subscription events; each one receives a single PurchaseInfo and extends
 * BillingServiceListener.
 */
package com.dorrora.quicklogin.emailonline.ui.iap

interface SubscriptionServiceListener: BillingServiceListener {
    fun onSubscriptionPurchased(purchaseInfo: DataWrappers.PurchaseInfo)
    fun onSubscriptionRestored(purchaseInfo: DataWrappers.PurchaseInfo)
}
