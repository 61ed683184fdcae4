// Stand-in for AppLovin MAX's MaxAdRevenueListener (the SDK can't be had here): told the revenue of a shown ad; no stand-in ad is ever shown.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
