// Stand-in for the engine's Android activity: builds the game view and runs the listener's frames on the main Looper.
package backend;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import engine.ApplicationListener;
import engine.Engine;

public class AndroidApplication extends Activity {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ApplicationListener listener;
	private boolean paused;

	// One frame about every 16 ms: first the posted work, then the listener renders.
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			Engine.EventBus.run();
			Engine.timer.tick();
			listener.render();
			handler.postDelayed(this, 16);
		}
	};

	public GameView initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
		this.listener = listener;
		GameView view = new GameView(this, listener);
		view.requestFocus();
		Context context = getApplicationContext();
		Engine.files = new Engine.Files(context);
		Engine.EventBus = new Engine.Bus(context);
		Engine.display = view;
		listener.create();
		listener.resize(view.width(), view.height());
		handler.postDelayed(frame, 16);
		return view;
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(frame);
		paused = true;
		listener.pause();
	}

	// Only a resume after a pause reaches the listener, as in the engine.
	@Override
	protected void onResume() {
		super.onResume();
		if (paused) {
			paused = false;
			listener.resume();
			Engine.timer.tick();
			handler.postDelayed(frame, 16);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(frame);
		listener.dispose();
	}
}
