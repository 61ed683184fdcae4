package com.dorrora.quicklogin.emailonline.ui.iap

import android.app.Activity
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.android.billingclient.api.SkuDetails

/**
 * The premium sheets' view of BillingClientLifecycle. The two sheets call the same things under
 * two sets of names (purchase / priceOf / skuDetailsOf / purchasedSkus and getPrice /
 * getSkuDetails / getPurchases).
 */
class PremiumViewModel(application: Application) : AndroidViewModel(application) {
    private val billingClientLifecycle = BillingClientLifecycle.getInstance(application)

    /**
     * Nothing is launched until the sku's details have arrived.
     */
    fun purchase(activity: Activity, sku: String) {
        billingClientLifecycle.launchBillingFlow(activity, sku)
    }

    // The store's formatted price of the sku
    @Suppress("UNCHECKED_CAST")
    fun priceOf(sku: String): LiveData<String> = billingClientLifecycle.getSkuPrice(sku) as LiveData<String>

    /**
     * This alias serves the other sheet and returns what priceOf returns for the same sku.
     */
    fun getPrice(sku: String): LiveData<String> = priceOf(sku)

    fun skuDetailsOf(sku: String): LiveData<SkuDetails> = billingClientLifecycle.getSkuDetails(sku)

    fun getSkuDetails(sku: String): LiveData<SkuDetails> = skuDetailsOf(sku)

    // Skus of each new purchase, delivered once
    fun purchasedSkus(): LiveData<List<String>> = billingClientLifecycle.purchasedSkus

    fun getPurchases(): LiveData<List<String>> = purchasedSkus()
}
