// Stands in for the ad network's banner (AdView): a view of the ad's size whose ad loads at once.
package s1;

import android.content.Context;
import android.view.View;

public final class h_2 extends View {
    private g_2 size;
    private String adUnitId;
    private boolean loaded;
    private boolean paused;

    public h_2(Context context) {
        super(context);
    }

    public void g(g_2 size) {
        this.size = size;
    }

    public void h(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // load
    public void c(f_2 request) {
        loaded = true;
    }

    // resume
    public void e() {
        paused = false;
    }

    // pause
    public void d() {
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
