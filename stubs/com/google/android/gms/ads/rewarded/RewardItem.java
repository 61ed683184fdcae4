// Stand-in for Google Mobile Ads' RewardItem (the SDK can't be had here): the reward a shown ad grants; no stand-in ad is ever shown.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
