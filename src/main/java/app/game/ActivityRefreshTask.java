/*
 * Posts a new UpdateUiTask for the shared main activity onto that activity's UI thread whenever it
 * is run.
 */
package app.game;

import app.state.AppState;
import com.ralnoria.superwords.main.MainActivity;
import com.ralnoria.superwords.main.UpdateUiTask;

public final class ActivityRefreshTask implements Runnable {
    @Override
    public final void run() {
        MainActivity activity = AppState.mainHelper;
        activity.runOnUiThread(new UpdateUiTask(activity));
    }
}
