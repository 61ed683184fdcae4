package com.dorrora.quicklogin.emailonline.ui.iap

class DataWrappers {

    /**
     * purchaseTime is the store's purchase time in milliseconds since the epoch.
     */
    data class PurchaseInfo(
        val sku: String,
        val purchaseTime: Long
    )

    data class ProductDetails(
        val offerId: String?,
        val pricingPhases: List<PricingPhase>?
    )

    /**
     * billingPeriod is ISO-8601, e.g. "P3D"; a free trial phase has priceAmount 0.0.
     */
    data class PricingPhase(
        val priceAmount: Double?,
        val formattedPrice: String?,
        val billingPeriod: String?
    )
}
