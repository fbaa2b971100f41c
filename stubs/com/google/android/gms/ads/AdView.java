// Stands in for the ad network's banner (AdView): a view of the ad's size whose ad loads at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {
    private AdSize size;
    private String adUnitId;
    private boolean loaded;
    private boolean paused;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        this.size = size;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    // What the phone shows: a loaded, running, visible banner.
    public boolean isShowing() {
        return loaded && !paused && getVisibility() == VISIBLE;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(size.width * density), Math.round(size.height * density));
    }
}
