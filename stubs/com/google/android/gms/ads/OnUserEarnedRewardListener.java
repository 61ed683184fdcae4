// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (the SDK can't be had here): told when the user earns the reward of a shown ad; no stand-in ad is ever shown, so no reward is granted.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
