/*
 * Runnable that shows the activity's loaded rewarded ad after logging two events, or logs a
 * not-loaded event and asks loadAds to load the missing ads.
 */
package com.ralnoria.superwords.main;

import app.state.AppState;

public final class InterstitialShowTask implements Runnable {
    public final MainActivity activity;

    public InterstitialShowTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity mainActivity = activity;
        if (mainActivity.rewardedAd != null) {
            mainActivity.logEvent(AppState.rewardId);
            mainActivity.logEvent(AppState.rewardMoId);
            // A new UserEarnedRewardListener is passed on every show, so each display gets its own
            // reward callback.
            mainActivity.rewardedAd.show(mainActivity, new UserEarnedRewardListener());
        } else {
            mainActivity.logEvent(AppState.rewardNotLoadedId);
            mainActivity.loadAds();
        }
    }
}
