// Stands in for the ad network's full-screen callback (FullScreenContentCallback).
package s1;

public abstract class k_2 {
    public abstract void onAdDismissedFullScreenContent();
}
