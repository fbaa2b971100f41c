// Stands in for the ad network's load callback (AdLoadCallback).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    // Takes Object, not T: the callers override onAdLoaded(Object) and cast.
    public abstract void onAdLoaded(Object ad);

    public abstract void onAdFailedToLoad(LoadAdError error);
}
