package com.ralnoria.superwords.main;

import app.state.AppState;

/**
 * Set by the load callback on the ad kept in rewardedAd: once that ad is closed it is forgotten
 * and the next one is loaded.
 */
final class RewardedFullScreenCallback extends s1.k_2 {
    // The anonymous load callback passes itself; the activity is reached through AppState.
    RewardedFullScreenCallback(A1.b_2 loadCallback) {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        MainActivity activity = AppState.mainHelper;
        activity.rewardedAd = null;
        activity.loadRewardedAd();
    }
}
