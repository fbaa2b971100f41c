package com.ralnoria.superwords.main;

import app.state.AppState;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Set by the load callback on the ad kept in interstitialAd: once that ad is closed it is
 * forgotten and the next one is loaded.
 */
final class InterstitialFullScreenCallback extends FullScreenContentCallback {
    // The anonymous load callback passes itself; the activity is reached through AppState.
    InterstitialFullScreenCallback(InterstitialAdLoadCallback loadCallback) {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        MainActivity activity = AppState.mainHelper;
        activity.interstitialAd = null;
        activity.loadInterstitialAd();
    }
}
