package com.core.adslib.sdk.important

/**
 * Receives the end of an interstitial step from InterstitialAdsManager. onAdsClose comes once per
 * show call, with true only when an ad was shown and dismissed.
 */
interface OnAdsClose {

    fun onAdsClose(withAds: Boolean)

    /**
     * Default bodies do nothing, so implementers need only onAdsClose.
     */
    fun onAdsShow() {
    }

    fun onAdsLoadFailed() {
    }
}
