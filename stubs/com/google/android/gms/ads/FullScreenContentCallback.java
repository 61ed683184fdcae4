// Stand-in for Google Mobile Ads' FullScreenContentCallback (the SDK can't be had here): full-screen ad events; no stand-in full-screen ad ever loads, so none comes.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
