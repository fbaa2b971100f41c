package com.ralnoria.superwords.main;

import app.state.AppState;
import app.state.AssetManager;
import app.state.Progress;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

import engine.Engine;

/**
 * The wheel's video reward: the video's time is stored and, on the game's thread, the wheel is
 * made ready to spin once more.
 */
final class UserEarnedRewardListener implements OnUserEarnedRewardListener {
    @Override
    public final void onUserEarnedReward() {
        Engine.EventBus.post(new Runnable() {
            public void run() {
                Progress.lastWheelVideoTime = System.currentTimeMillis();
                AssetManager.saveSettings();
                AppState.screenLayer.reset();
            }
        });
    }
}
