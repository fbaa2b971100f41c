// Stands in for the ad network's client (behind MobileAds): it starts at once and logs when ads
// start or stop playing muted.
package com.google.android.gms.ads.internal.client;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAdsClient {
    private static final MobileAdsClient instance = new MobileAdsClient();

    private boolean muted;

    public static MobileAdsClient getInstance() {
        return instance;
    }

    public void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete();
    }

    public void setAppMuted(boolean muted) {
        if (muted != this.muted)
            Log.i("Ads", muted ? "app muted" : "app unmuted");
        this.muted = muted;
    }
}
