// Stand-in for AppLovin MAX's MaxAd (the SDK can't be had here): a served ad; the stand-in loader never serves one.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public interface MaxAd {

    double getRevenue();

    String getNetworkName();

    MaxAdFormat getFormat();

    String getAdUnitId();

    MaxAdWaterfallInfo getWaterfall();

    MaxNativeAd getNativeAd();
}
