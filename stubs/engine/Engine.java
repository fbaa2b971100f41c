// Stand-in for the engine's global services: files, the game view's size, frame time, audio, input, posted work and preferences.
package engine;

import android.content.Context;
import android.os.SystemClock;

import backend.AudioLoader;
import backend.FileHandle;
import backend.Preferences;

import java.util.ArrayList;

public final class Engine {
	// files, display and EventBus are set by the activity (AndroidApplication.initializeForView)
	public static Files files;
	public static backend.GameView display;
	public static final Timer timer = new Timer();
	public static final AudioLoader audioLoader = new AudioLoader();
	public static final platform.InputProcessor input = new platform.InputProcessor();
	public static Bus EventBus;

	// Internal files are the app's assets, local files live under getFilesDir().
	public static final class Files {
		private final Context context;

		public Files(Context context) {
			this.context = context;
		}

		public FileHandle internal(String path) {
			return new FileHandle(path, context.getAssets(), null);
		}

		public FileHandle local(String path) {
			return new FileHandle(path, null, context.getFilesDir());
		}
	}

	public static final class Timer {
		private long last = SystemClock.uptimeMillis();
		private double delta;

		// Called once a frame: the time since the previous call becomes the frame's time.
		public void tick() {
			long now = SystemClock.uptimeMillis();
			delta = (now - last) / 1000.0;
			last = now;
		}

		// Seconds taken by the last frame.
		public double getDelta() {
			return delta;
		}
	}

	// Work posted from any thread runs on the main thread before the next frame.
	public static final class Bus {
		private final ArrayList<Runnable> posted = new ArrayList<>();
		private final Preferences preferences;

		public Bus(Context context) {
			preferences = new Preferences(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE));
		}

		public synchronized void post(Runnable work) {
			posted.add(work);
		}

		// Runs what was posted so far; work posted meanwhile waits for the next frame.
		public void run() {
			ArrayList<Runnable> now;
			synchronized (this) {
				now = new ArrayList<>(posted);
				posted.clear();
			}
			for (Runnable work : now)
				work.run();
		}

		public Preferences preferences() {
			return preferences;
		}
	}
}
