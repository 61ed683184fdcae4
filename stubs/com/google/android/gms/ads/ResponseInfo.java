// Stand-in for Google Mobile Ads' ResponseInfo (the SDK can't be had here): the adapter that served a loaded ad. No stand-in ad ever loads.
package com.google.android.gms.ads;

public final class ResponseInfo {

    private final AdapterResponseInfo loadedAdapterResponseInfo;

    public ResponseInfo(AdapterResponseInfo loadedAdapterResponseInfo) {
        this.loadedAdapterResponseInfo = loadedAdapterResponseInfo;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapterResponseInfo;
    }
}
