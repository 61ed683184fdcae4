// Stand-in for Google Mobile Ads' AdMobAdapter (the SDK can't be had here): only the class that keys an AdRequest's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
