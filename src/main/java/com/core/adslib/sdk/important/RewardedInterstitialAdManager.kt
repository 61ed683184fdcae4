/*
 * Holds one rewarded interstitial ad and turns its callbacks into a single outcome for the
 * listener. The inner callbacks share the manager's fields. A successful load stores the ad and
 * resets rewardCount, each earned reward raises the count, and dismissal clears the ad and calls
 * onAdRewarded or onAdClosed depending on that count. Clicks add one to the persisted reward-click
 * counter in SharedPreference, and paid events send the current ad's revenue to
 * AllAdsRevenueTracking.
 */
package com.core.adslib.sdk.important

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdNetworkEventType
import com.core.adslib.sdk.AllAdsRevenueTracking
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

public class RewardedInterstitialAdManager {

    /**
     * Non-null from a successful load until the ad is dismissed or fails to show; both load and
     * show callbacks write it.
     */
    private var rewardedAd: RewardedInterstitialAd? = null
    /**
     * Set true by both load outcomes, so it marks that a load attempt ended, not that it
     * succeeded.
     */
    private var loadFinished: Boolean = false
    /**
     * Reset to 0 on each successful load so rewards from a previous ad do not carry over;
     * dismissal only checks whether it is above 0.
     */
    private var rewardCount: Int = 0

    var listener: RewardedInterstitialVideoListener? = null

    public inner class FullScreenCallback : FullScreenContentCallback() {

        /**
         * Reads the stored UserInfo, adds one to its reward click count and writes the whole
         * object back; SharedPreference.init must have run first or getPreferences throws.
         */
        override fun onAdClicked() {
            super.onAdClicked()
            val sp = SharedPreference
            val userInfo = sp.getUserInfo()
            userInfo.userClickAds.setCountReward(userInfo.userClickAds.getCountReward() + 1)
            sp.updateUserInfo(userInfo)
        }

        override fun onAdDismissedFullScreenContent() {
            // Cleared before notifying so the finished ad is not shown again.
            rewardedAd = null
            // One reward earned before closing gives rewardCount 1 and onAdRewarded; closing
            // before any reward leaves 0 and onAdClosed.
            if (rewardCount > 0) {
                listener?.onAdRewarded()
            } else {
                listener?.onAdClosed()
            }
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            rewardedAd = null
            listener?.onAdFailed("")
        }

        override fun onAdShowedFullScreenContent() {
        }
    }

    public inner class LoadCallback : RewardedInterstitialAdLoadCallback() {

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            Log.d(TAG, "onAdFailedToLoad: ${loadAdError.message}")
            rewardedAd = null
            loadFinished = true
        }

        override fun onAdLoaded(rewardedAd: RewardedInterstitialAd) {
            Log.d(TAG, "onAdLoaded")
            // The qualified this is needed because the parameter shadows the property.
            this@RewardedInterstitialAdManager.rewardedAd = rewardedAd
            loadFinished = true
            rewardCount = 0
        }
    }

    /**
     * Counts the reward the user earns while the ad shows, so its dismissal grants it.
     */
    public inner class EarnedRewardListener : OnUserEarnedRewardListener {
        override fun onUserEarnedReward(rewardItem: RewardItem) {
            rewardCount++
        }
    }

    public inner class CustomPaidEventListener(private var activity: FragmentActivity) : OnPaidEventListener {
        override fun onPaidEvent(adValue: AdValue) {
            // Reads the ad at event time; if it was already cleared, the ?. chain passes null
            // response info to tracking.
            val rewardedAd = this@RewardedInterstitialAdManager.rewardedAd
            val responseInfo = rewardedAd?.getResponseInfo()
            val responseInfoLoad = responseInfo?.getLoadedAdapterResponseInfo()
            // Tags the revenue with the REWARDED event type and the value
            // AdsTestUtils.getAdmobRewardAd gives for the held activity.
            AllAdsRevenueTracking.trackAdRevenue(responseInfoLoad, adValue, AppsFlyerAdNetworkEventType.REWARDED.toString(), AdsTestUtils.getAdmobRewardAd(activity)
            )
        }

    }

    companion object {
        private const val TAG = "RewardedInterstitialAdManager"
    }
}
