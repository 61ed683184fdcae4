/*
 * Callback that receives a list of purchase info records in a single call.
 */
package com.dorrora.quicklogin.emailonline.ui.iap

interface PurchaseItemListener {
    fun onPurchaseInfo(purchaseInfo: List<DataWrappers.PurchaseInfo>)
}
