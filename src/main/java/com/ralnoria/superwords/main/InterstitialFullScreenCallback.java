package com.ralnoria.superwords.main;

import app.state.AppState;

/**
 * Set by the load callback on the ad kept in interstitialAd: once that ad is closed it is
 * forgotten and the next one is loaded.
 */
final class InterstitialFullScreenCallback extends s1.k_2 {
    // The anonymous load callback passes itself; the activity is reached through AppState.
    InterstitialFullScreenCallback(G1.d_2 loadCallback) {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        MainActivity activity = AppState.mainHelper;
        activity.interstitialAd = null;
        activity.loadInterstitialAd();
    }
}
