package com.dorrora.quicklogin.emailonline.ui.iap

/**
 * onIapKeyPricesReceived can get an empty map when the store returns no details for the skus
 * asked.
 */
interface BillingServiceListener {
    /**
     * Prices of the listener's own kind of product (in-app or subscription), keyed by sku, as the
     * store formats them.
     */
    fun onIapKeyPricesReceived(iapKeyPrices: Map<String, String>)
}
