// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (the SDK can't be had here): with the stand-in InterstitialAd only onAdFailedToLoad ever comes.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
