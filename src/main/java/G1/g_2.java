package G1;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbsw;
import com.google.android.gms.internal.ads.zzbvw;

/**
 * A Runnable that loads a rewarded ad for one ad unit with the stored request and callback.
 */
public final class g_2 implements Runnable {
    public final Context c;
    public final String d;
    public final s1.f_2 e;
    public final d_2 f;

    public g_2(Context context, String adUnitId, s1.f_2 request, d_2 callback) {
        this.c = context;
        this.d = adUnitId;
        this.e = request;
        this.f = callback;
    }

    @Override
	public final void run() {
        Context context = this.c;
        String adUnitId = this.d;
        s1.f_2 request = this.e;
        d_2 callback = this.f;

        // An IllegalStateException from the load is reported under "RewardedAd.load" and is not
        // rethrown.
        try {
            (new zzbvw(context, adUnitId)).zza(request.a(), callback);
        } catch (IllegalStateException exception) {
            zzbsw.zza(context).zzf(exception, "RewardedAd.load");
        }

    }
}
