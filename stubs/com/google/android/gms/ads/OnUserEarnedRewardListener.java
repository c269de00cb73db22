// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (play-services-ads is not served):
// told when the user of a shown rewarded ad earns its reward.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem rewardItem);
}
