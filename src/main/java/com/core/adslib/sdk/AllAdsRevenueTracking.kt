package com.core.adslib.sdk

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdapterResponseInfo

/**
 * Sends the revenue of one paid ad event to every tracker the library uses.
 */
object AllAdsRevenueTracking {

    @JvmStatic
    fun trackAdRevenue(
        adapterResponseInfo: AdapterResponseInfo?,
        adValue: AdValue,
        adType: String,
        adUnitId: String
    ) {
        // The two trackers take the unit id and the ad type in opposite order, so keep each call's
        // argument order as it is.
        AppsFlyerTracking.trackAdRevenue(adapterResponseInfo, adValue, adUnitId, adType)
        FirebaseTracking.logAdImpression(adapterResponseInfo, adValue, adType, adUnitId)
    }
}
