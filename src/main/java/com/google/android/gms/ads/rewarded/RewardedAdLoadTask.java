/*
 * Loads a rewarded ad when run, from the context, ad unit id and request it was built with, and
 * passes the callback on to RewardedAdLoader. An IllegalStateException thrown during the load is
 * reported as "RewardedAd.load" rather than thrown from run.
 */
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.AdErrorReporter;
import com.google.android.gms.internal.ads.RewardedAdLoader;

public final class RewardedAdLoadTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequest request;
    public final RewardedAdLoadCallback callback;

    public RewardedAdLoadTask(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
	public final void run() {
        // The request is converted inside the try as well, so an IllegalStateException from
        // toLoadRequest is reported the same way.
        try {
            (new RewardedAdLoader(context, adUnitId)).load(request.toLoadRequest(), callback);
        } catch (IllegalStateException exception) {
            AdErrorReporter.forContext(context).report(exception, "RewardedAd.load");
        }

    }
}
