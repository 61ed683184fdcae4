// Stand-in for Google Mobile Ads' LoadAdError (the SDK can't be had here): the error every ad load of the stand-ins reports (code 3, no fill).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
