package com.ralnoria.superwords.main;

import android.content.Context;

import app.state.AssetManager;

/**
 * The rating dialog's rate button: stores that the player rated and opens the game's page in the
 * store.
 */
final class ExitTask implements Runnable {
    final Context context;
    final MainActivity activity;

    ExitTask(Context context, MainActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AssetManager.saveUserRated();
        activity.openUrl("market://details?id=" + context.getPackageName());
    }
}
