// Stand-in for AppsFlyer ad revenue's AppsFlyerAdNetworkEventType (the SDK can't be had here): ad formats.
package com.appsflyer.adrevenue.adnetworks;

public enum AppsFlyerAdNetworkEventType {
    /**
     * Only BANNER and REWARDED exist here; the SDK's enum also has other formats, such as
     * INTERSTITIAL.
     */
    BANNER,
    REWARDED
}
