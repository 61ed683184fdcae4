package com.core.adslib.sdk

import android.app.Activity
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdNetworkEventType
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

/**
 * One rewarded ad per screen. A load starts at construction; a show request made before it has
 * loaded waits for that load, and a failed load ends the request with onAdFailed, so no reward is
 * granted without a shown ad.
 */
class OneRewardAdsUtils(private val activity: Activity, lifecycle: Lifecycle) : DefaultLifecycleObserver {

    private var rewardedAd: RewardedInterstitialAd? = null
    private var isLoading = false

    /**
     * Set while a show request waits for the load in progress.
     */
    private var showWhenLoaded = false
    private var listener: RewardedVideoListener? = null

    init {
        // Registration is needed for onDestroy to drop the ad and the listener.
        lifecycle.addObserver(this)
        loadAd()
    }

    private fun loadAd() {
        // An ad already held or a load already running means nothing to do, so at most one load
        // runs at a time.
        if (isLoading || rewardedAd != null) return
        isLoading = true
        RewardedInterstitialAd.load(
            activity,
            AdsTestUtils.getAdmobRewardAd(activity),
            AdsTestUtils.createAdRequest(activity),
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {
                    isLoading = false
                    // Stored before show, since show reads rewardedAd and returns at once when it
                    // is null.
                    rewardedAd = rewardedInterstitialAd
                    if (showWhenLoaded) {
                        showWhenLoaded = false
                        show()
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d(TAG, "onAdFailedToLoad: ${loadAdError.message}")
                    isLoading = false
                    rewardedAd = null
                    // Only a waiting show request hears of the failure; a failed reload after a
                    // show stays silent.
                    if (showWhenLoaded) {
                        showWhenLoaded = false
                        listener?.onAdFailed()
                    }
                }
            })
    }

    fun showRewardedVideo(listener: RewardedVideoListener) {
        // The latest listener replaces any earlier one, which then hears no outcome.
        this.listener = listener
        if (rewardedAd != null) {
            show()
        } else {
            // The request waits. If a load is already running, loadAd returns at once and
            // onAdLoaded shows the ad.
            showWhenLoaded = true
            loadAd()
        }
    }

    private fun show() {
        // Read once into ad, so the callbacks and the paid listener stay tied to this ad after the
        // field is cleared.
        val ad = rewardedAd ?: return
        // Set by the reward callback, which comes before the dismissal.
        var earned = false
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // The ad is single-use, so the next request needs a fresh load.
                rewardedAd = null
                if (earned) {
                    listener?.onRewarded()
                } else {
                    listener?.onAdClosed()
                }
                // Loading again right away readies an ad for the next request.
                loadAd()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                rewardedAd = null
                listener?.onAdFailed()
                loadAd()
            }
        })
        ad.setOnPaidEventListener { adValue ->
            AllAdsRevenueTracking.trackAdRevenue(
                ad.responseInfo?.loadedAdapterResponseInfo,
                adValue,
                AppsFlyerAdNetworkEventType.REWARDED.toString(),
                AdsTestUtils.getAdmobRewardAd(activity)
            )
        }
        ad.show(activity) { earned = true }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // A load still running may finish later and store an ad, but with showWhenLoaded cleared
        // it is not shown and no listener hears of it.
        rewardedAd = null
        listener = null
        showWhenLoaded = false
    }

    companion object {
        private const val TAG = "OneRewardAdsUtils"
    }
}
