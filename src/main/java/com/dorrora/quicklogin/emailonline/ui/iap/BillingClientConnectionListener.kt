/*
 * Receives each billing connection result with the store's response code.
 */
package com.dorrora.quicklogin.emailonline.ui.iap

interface BillingClientConnectionListener {
    fun onConnected(isSuccess: Boolean, billingResponseCode: Int)
}
