// Stands in for the ad network's full-screen callback (FullScreenContentCallback).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public abstract void onAdDismissedFullScreenContent();
}
