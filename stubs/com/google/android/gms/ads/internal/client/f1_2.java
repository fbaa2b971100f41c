// Stands in for the ad network's client (behind MobileAds): it starts at once and keeps whether
// ads play muted.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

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
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
