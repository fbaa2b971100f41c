// Stands in for the ad network's rewarded ad (RewardedAd): it loads at once and, shown, is
// watched to the end, earns its reward and is closed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new RewardedAdLoadTask(context, adUnitId, request, loadCallback).run();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        Log.i("Ads", "rewarded ad shown");
        rewardListener.onUserEarnedReward();
        callback.onAdDismissedFullScreenContent();
    }
}
