/*
 * Groups a product id and a base plan id with an offer id that may be null.
 */
package com.dorrora.quicklogin.emailonline.ui.iap

data class ItemPurchase(
    val productId: String,
    val basePlanId: String,
    val offerId: String?,
)
