// Stand-in for Google Mobile Ads' NativeAd (the SDK can't be had here): the assets of a native ad; the stand-in AdLoader never loads one.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
