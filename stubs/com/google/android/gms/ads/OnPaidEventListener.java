// Stand-in for Google Mobile Ads' OnPaidEventListener (the SDK can't be had here): told the revenue of a shown ad; no stand-in ad is ever shown.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
