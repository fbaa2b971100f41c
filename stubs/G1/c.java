// Stands in for the ad network's rewarded ad (RewardedAd): it loads at once and, shown, is
// watched to the end, earns its reward and is closed.
package G1;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class c {
    private s1.k_2 callback;

    public static void load(Context context, String adUnitId, s1.f_2 request, d_2 loadCallback) {
        new g_2(context, adUnitId, request, loadCallback).run();
    }

    public void setFullScreenContentCallback(s1.k_2 callback) {
        this.callback = callback;
    }

    public void show(Activity activity, s1.o_2 rewardListener) {
        Log.i("Ads", "rewarded ad shown");
        rewardListener.onUserEarnedReward();
        callback.onAdDismissedFullScreenContent();
    }
}
