// Stands in for the ad network's load callback (AdLoadCallback).
package s1;

public abstract class d_2<T> {
    // Takes Object, not T: the callers override onAdLoaded(Object) and cast.
    public abstract void onAdLoaded(Object ad);

    public abstract void onAdFailedToLoad(l_2 error);
}
