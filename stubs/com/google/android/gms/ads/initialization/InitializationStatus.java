// Stand-in for Google Mobile Ads' InitializationStatus (the SDK can't be had here): what MobileAds.initialize hands its listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
