// Stands in for the ad network's interstitial ad (InterstitialAd): it loads at once and, shown,
// is watched to the end and closed.
package A1;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class a_2 {
    private s1.k_2 callback;

    public static void load(Context context, String adUnitId, s1.f_2 request, b_2 loadCallback) {
        loadCallback.onAdLoaded(new a_2());
    }

    public void setFullScreenContentCallback(s1.k_2 callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Log.i("Ads", "interstitial shown");
        callback.onAdDismissedFullScreenContent();
    }
}
