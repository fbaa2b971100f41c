// Stands in for the ad network's reward listener (OnUserEarnedRewardListener).
package s1;

public interface o_2 {
    void onUserEarnedReward();
}
