package com.core.adslib.sdk

/**
 * Receives the outcome of a rewarded ad shown through OneRewardAdsUtils. Exactly one method is
 * called per show request.
 */
interface RewardedVideoListener {

    /**
     * Called only when the reward callback came before the ad closed.
     */
    fun onRewarded()
    fun onAdFailed()
    fun onAdClosed()
}
