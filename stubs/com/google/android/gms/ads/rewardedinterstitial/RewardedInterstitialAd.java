// Stand-in for Google Mobile Ads' RewardedInterstitialAd (the SDK can't be had here): no rewarded interstitial ever loads, so no reward is granted.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.ResponseInfo;

public abstract class RewardedInterstitialAd {

    public abstract ResponseInfo getResponseInfo();
}
