// Stand-in for AppLovin MAX's MaxNativeAdLoader (the SDK can't be had here): every load reports no fill (code 204) to the native ad listener, so no native ad is ever served.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {

    private final String adUnitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MaxNativeAdListener nativeAdListener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, AppLovinSdk sdk, Context context) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            throw new IllegalArgumentException("No ad unit ID specified");
        }
        if (sdk == null) {
            throw new IllegalArgumentException("No sdk specified");
        }
        if (context == null) {
            throw new IllegalArgumentException("No context specified");
        }
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /** The no-fill answer reaches the listener on the main thread, after this call returns. */
    public void loadAd() {
        mainHandler.post(() -> {
            if (nativeAdListener != null) {
                nativeAdListener.onNativeAdLoadFailed(adUnitId, new NoFill());
            }
        });
    }

    /** This loader serves no ad, so it has none it could render. */
    public boolean render(MaxNativeAdView adView, MaxAd ad) {
        return false;
    }

    /** This loader serves no ad, so there is none to release. */
    public void destroy(MaxAd ad) {
    }

    /** No network was asked, so the error carries no waterfall. */
    private static final class NoFill implements MaxError {
        @Override
        public int getCode() {
            return 204;
        }

        @Override
        public String getMessage() {
            return "No Fill";
        }

        @Override
        public MaxAdWaterfallInfo getWaterfall() {
            return null;
        }

        @Override
        public String toString() {
            return "MaxError{code=204, message='No Fill'}";
        }
    }
}
