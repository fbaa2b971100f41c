// Stands in for the ad network's client (behind MobileAds): it starts at once and logs when ads
// start or stop playing muted.
package com.google.android.gms.ads.internal.client;

import android.content.Context;
import android.util.Log;

public final class f1_2 {
    private static final f1_2 instance = new f1_2();

    private boolean muted;

    public static f1_2 e() {
        return instance;
    }

    // initialize
    public void j(Context context, y1.c listener) {
        listener.a();
    }

    // setAppMuted
    public void m(boolean muted) {
        if (muted != this.muted)
            Log.i("Ads", muted ? "app muted" : "app unmuted");
        this.muted = muted;
    }
}
