package com.ralnoria.superwords.main;

import app.state.AppState;

/**
 * Shows the interstitial at the end of a level and on replay, or, when none is loaded, loads the
 * ads.
 */
public final class UpdateUiTask implements Runnable {
    public final MainActivity activity;

    public UpdateUiTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.interstitialAd != null) {
            activity.logEvent(AppState.interstitialId);
            activity.logEvent(AppState.interstitialMoId);
            activity.interstitialAd.show(activity);
        } else {
            activity.logEvent(AppState.interstitialNotLoadedId);
            activity.loadAds();
        }
    }
}
