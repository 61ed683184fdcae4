package com.core.adslib.sdk.openbeta

import android.content.Context
import com.core.adslib.sdk.AllAdsRevenueTracking
import com.core.adslib.sdk.important.SharedPreference
import com.core.adslib.sdk.important.isShowSplash
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Loads the interstitial shown at the end of the splash and hands it out once.
 */
class InterSplashManager private constructor() {

    private var interstitialAd: InterstitialAd? = null
    private var isLoading = false

    /**
     * Loads only for users whose rank shows the splash ad, and only when no ad is held or loading.
     * The outcome is kept in AppOpenManager.isLastLoadSucceeded for the splash.
     */
    fun loadAd(context: Context) {
        // An ad held or a load running means no second request.
        if (isLoading || interstitialAd != null) return
        // With isShowSplash false nothing loads, so takeAd returns null and the splash shows no
        // interstitial.
        if (!SharedPreference.getUserInfo().isShowSplash()) return
        isLoading = true
        val adUnitId = AdsTestUtils.getAdmobPopupOpenApp(context)[0]
        InterstitialAd.load(
            context,
            adUnitId,
            AdsTestUtils.createAdRequest(context),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    isLoading = false
                    // The flag is shared with AppOpenManager's own loads, so the last load to end
                    // decides its value.
                    AppOpenManager.isLastLoadSucceeded = true
                    interstitialAd.setOnPaidEventListener { value ->
                        AllAdsRevenueTracking.trackAdRevenue(
                            interstitialAd.responseInfo?.loadedAdapterResponseInfo,
                            value,
                            "INTERSTITIAL",
                            adUnitId
                        )
                    }
                    // Stored only after the paid listener is set, so the ad handed out already
                    // reports revenue.
                    this@InterSplashManager.interstitialAd = interstitialAd
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoading = false
                    AppOpenManager.isLastLoadSucceeded = false
                    AdsTestUtils.logDebug("InterSplashManager onAdFailedToLoad: " + loadAdError.message)
                }
            })
    }

    /**
     * The loaded ad, or null; an ad is handed out only once.
     */
    fun takeAd(): InterstitialAd? {
        // Clearing the field hands the ad to the caller; later calls return null until another
        // load completes.
        val ad = interstitialAd
        interstitialAd = null
        return ad
    }

    companion object {
        @Volatile
        private var instance: InterSplashManager? = null

        @JvmStatic
        fun getInstance(): InterSplashManager =
            instance ?: synchronized(this) {
                // Checked again inside the lock so only one instance is ever built.
                instance ?: InterSplashManager().also { instance = it }
            }
    }
}
