package com.ralnoria.superwords.main;

import app.state.AppState;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Set by the load callback on the ad kept in rewardedAd: once that ad is closed it is forgotten
 * and the next one is loaded.
 */
final class RewardedFullScreenCallback extends FullScreenContentCallback {
    // The anonymous load callback passes itself; the activity is reached through AppState.
    RewardedFullScreenCallback(RewardedAdLoadCallback loadCallback) {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        MainActivity activity = AppState.mainHelper;
        activity.rewardedAd = null;
        activity.loadRewardedAd();
    }
}
