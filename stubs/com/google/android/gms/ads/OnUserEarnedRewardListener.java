// Stands in for the ad network's reward listener (OnUserEarnedRewardListener).
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward();
}
