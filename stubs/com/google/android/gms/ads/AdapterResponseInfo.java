// Stand-in for Google Mobile Ads' AdapterResponseInfo (the SDK can't be had here): the ad source that served an ad. No stand-in ad is ever served.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {

    private final String adSourceName;

    public AdapterResponseInfo(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public String getAdSourceName() {
        return adSourceName;
    }
}
