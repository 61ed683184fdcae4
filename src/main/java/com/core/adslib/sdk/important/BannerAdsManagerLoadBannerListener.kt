/*
 * Once the ad loads, replaces whatever is in the manager's container with the manager's AdView.
 * The manager is lateinit and must be set before then.
 */
package com.core.adslib.sdk.important

import com.google.android.gms.ads.AdListener

class BannerAdsManagerLoadBannerListener : AdListener() {
    internal lateinit var manager: BannerAdsManager

    override fun onAdLoaded() {
        super.onAdLoaded()
        BannerAdsManager.getContainer(this.manager).removeAllViews()
        BannerAdsManager.getContainer(this.manager).addView(this.manager.getAdView())
    }
}
