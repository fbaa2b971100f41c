// Stands in for the ad network's error reporter: it writes the error to the log.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class AdErrorReporter {
    public static AdErrorReporter forContext(Context context) {
        return new AdErrorReporter();
    }

    public void report(Throwable error, String where) {
        Log.e("Ads", where, error);
    }
}
