// Stands in for the ad network's interstitial load callback (InterstitialAdLoadCallback).
package A1;

public abstract class b_2 extends s1.d_2<a_2> {
}
