// Stand-in for Google Mobile Ads' RewardedInterstitialAdLoadCallback (the SDK can't be had here): no rewarded interstitial ever loads, so no reward is granted.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedInterstitialAdLoadCallback {

    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
