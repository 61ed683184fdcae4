/*
 * Callbacks through which the rewarded interstitial manager reports a reward, a failure or a plain
 * close.
 */
package com.core.adslib.sdk.important

interface RewardedInterstitialVideoListener {

    fun onAdRewarded()
    fun onAdFailed(type: String)
    fun onAdClosed()

}
