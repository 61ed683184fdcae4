// Stand-in for Google Mobile Ads' AdListener (the SDK can't be had here): banner events; with the stand-in AdView only onAdFailedToLoad ever comes.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
