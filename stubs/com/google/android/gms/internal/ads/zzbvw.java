// Stands in for the ad network's rewarded-ad loader: the ad loads at once.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzbvw {
    public zzbvw(Context context, String adUnitId) {
    }

    public void zza(s1.f_2 request, G1.d_2 loadCallback) {
        loadCallback.onAdLoaded(new G1.c());
    }
}
