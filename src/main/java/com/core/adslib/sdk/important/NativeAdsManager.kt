package com.core.adslib.sdk.important

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.google.android.adslib.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Loads one native ad into a container, drawn with the given layout. The layout's root is a
 * NativeAdView holding ad_headline, ad_body and ad_call_to_action.
 */
class NativeAdsManager(private val activity: Activity) {

    /**
     * The container is hidden when the user gets no native ad or the load fails, so no empty slot
     * stays on screen.
     */
    fun loadNativeAd(container: FrameLayout, layoutRes: Int) {
        // Entitled users, and users for whom isShowNativeAdsSignIn is false, get no load at all
        // and an empty slot never shows.
        if (AdsTestUtils.isEntitled(activity) || !SharedPreference.getUserInfo().isShowNativeAdsSignIn()) {
            container.visibility = View.GONE
            return
        }
        // Only the first entry of the native id list is loaded, so the list must hold at least one
        // id.
        val adLoader = AdLoader.Builder(activity, AdsTestUtils.getAdmobNativeTopHome(activity)[0])
            .forNativeAd { nativeAd ->
                // The screen may be gone by the time the ad arrives.
                if (activity.isDestroyed) {
                    // The ad that will not be shown is destroyed so it releases what it holds.
                    nativeAd.destroy()
                    return@forNativeAd
                }
                showNativeAd(nativeAd, container, layoutRes)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    AdsTestUtils.logDebug("NativeAdsManager onAdFailedToLoad: " + loadAdError.message)
                    container.visibility = View.GONE
                }
            })
            .build()
        adLoader.loadAd(AdsTestUtils.createAdRequest(activity))
    }

    private fun showNativeAd(nativeAd: NativeAd, container: FrameLayout, layoutRes: Int) {
        // Passing the container with attach false gives the root its layout params without adding
        // it yet. The cast fails when the layout's root is not a NativeAdView.
        val adView = LayoutInflater.from(activity).inflate(layoutRes, container, false) as NativeAdView
        val tvHeadline = adView.findViewById<TextView>(R.id.ad_headline)
        val tvBody = adView.findViewById<TextView>(R.id.ad_body)
        val btnAction = adView.findViewById<TextView>(R.id.ad_call_to_action)
        tvHeadline.text = nativeAd.headline
        tvBody.text = nativeAd.body
        btnAction.text = nativeAd.callToAction
        adView.setHeadlineView(tvHeadline)
        adView.setBodyView(tvBody)
        adView.setCallToActionView(btnAction)
        // setNativeAd comes after the asset views are registered, so the SDK knows them when it
        // binds the ad.
        adView.setNativeAd(nativeAd)
        // Any earlier ad view is removed, so the container holds one ad.
        container.removeAllViews()
        container.addView(adView)
        container.visibility = View.VISIBLE
    }
}
