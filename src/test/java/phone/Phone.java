/*
 * Runs the game under Robolectric as a test helper and as an interactive session. main stores what
 * MatchServer.start returns in the matchserver.url property and runs the session test, which reads
 * commands from standard input, runs each through run and prints the screen and the phone's new
 * output after it. launch builds MainActivity through an ActivityController, and frames advances
 * the main looper in 16 ms steps kept in step with wall time. Throwables caught along the way go
 * to errors and are printed, so a failure does not end the session.
 */
package phone;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import app.scene.BaseScreen;
import app.state.AppState;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralnoria.superwords.main.MainActivity;
import game.sprites.Sprite;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's stand-in: launches MainActivity under Robolectric, reads commands on standard input
 * (README) and after each one prints the screen and what the phone showed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxxhdpi")
public class Phone {
	/**
	 * Commands give points on this 1440×2560 stage, and touch scales them to the view's pixels.
	 */
	static final int STAGE_W = 1440, STAGE_H = 2560;
	/** The running app; tests take it through its lifecycle. */
	public ActivityController<MainActivity> controller;
	/**
	 * How many of each output print has already written, so each call writes only the new ones.
	 */
	private int toasts, dialogs, notifications, ads, events;
	/**
	 * The banner state last printed; a line appears only when it changes.
	 */
	private boolean banner;
	/** What would have stopped the app, in order. */
	public static final List<Throwable> errors = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		System.setProperty("matchserver.url", matchserver.MatchServer.start());
		// The exit status is 0 only when the session test passes.
		System.exit(JUnitCore.runClasses(Phone.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void session() throws Exception {
		// Uncaught exceptions on any thread are recorded and printed instead of ending the run.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> report(e));
		launch();
		print();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			// Blank lines are skipped and quit ends the loop before anything is run.
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty())
				continue;
			if (w[0].equals("quit"))
				break;
			System.out.println("> " + line.trim());
			// A failing command is reported and the screen is still printed, so the session goes
			// on.
			try {
				run(line.trim());
			} catch (Throwable e) {
				report(e);
			}
			print();
		}
		controller.pause().stop().destroy();
	}

	/** Opens the app as the phone does; tests start here too. */
	public void launch() {
		try {
			// setup takes the activity through create to resumed and visible; a failure is
			// recorded and the frames still run.
			controller = Robolectric.buildActivity(MainActivity.class).setup();
		} catch (Throwable e) {
			report(e);
		}
		// 100 ms gives six frames, at 16, 32, up to 96 ms.
		frames(100);
	}

	/** Runs one command of the README's list (but quit), as a player would. */
	public void run(String line) throws Exception {
		String[] w = line.split("\\s+");
		View view = gameView();
		switch (w[0]) {
			case "tap":
				// A tap is a down and an up at one point with no frames between them.
				touch(view, MotionEvent.ACTION_DOWN, w[1], w[2]);
				touch(view, MotionEvent.ACTION_UP, w[1], w[2]);
				break;
			case "drag":
				touch(view, MotionEvent.ACTION_DOWN, w[1], w[2]);
				// Middle pairs are move points, each after 16 ms of frames; for "drag 344 2080
				// 1244 2080 1244 1905 344 1905" it moves to the last three points and lifts at
				// 344,1905.
				for (int i = 3; i + 1 < w.length; i += 2) {
					frames(16);
					touch(view, MotionEvent.ACTION_MOVE, w[i], w[i + 1]);
				}
				frames(16);
				touch(view, MotionEvent.ACTION_UP, w[w.length - 2], w[w.length - 1]);
				break;
			case "key":
				// back maps to KEYCODE_BACK; other names are upper-cased and looked up with the
				// KEYCODE_ prefix.
				int code = w[1].equals("back") ? KeyEvent.KEYCODE_BACK : KeyEvent.keyCodeFromString("KEYCODE_" + w[1].toUpperCase());
				view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
				break;
			case "type":
				// Everything after "type" is kept, spaces included.
				String text = line.substring(4).trim();
				KeyEvent[] events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray());
				for (KeyEvent e : events)
					view.dispatchKeyEvent(e);
				break;
			case "wait":
				// wait returns early, so it adds no 50 ms of its own.
				frames(Integer.parseInt(w[1]));
				return;
			case "dialog":
				List<Dialog> shown = ShadowDialog.getShownDialogs();
				// The most recently shown dialog is the one pressed.
				android.app.AlertDialog dialog = (android.app.AlertDialog) shown.get(shown.size() - 1);
				// Only "positive" presses the positive button; any other word presses the negative
				// one.
				dialog.getButton(w[1].equals("positive") ? android.app.AlertDialog.BUTTON_POSITIVE : android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
				break;
			case "install":
				PackageInfo info = new PackageInfo();
				info.packageName = w[1];
				info.applicationInfo = new ApplicationInfo();
				info.applicationInfo.packageName = w[1];
				// The package becomes visible through the app's package manager.
				shadowOf(app().getPackageManager()).installPackage(info);
				break;
			case "restart":
				// launch already runs its own frames, so restart skips the closing 50 ms.
				controller.pause().stop().destroy();
				frames(50);
				launch();
				return;
			default:
				// Unknown commands run no frames.
				System.out.println("unknown command");
				return;
		}
		// The other commands end with 50 ms, three frames, so the app can react.
		frames(50);
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	// Time passes as on the phone: a frame every 16 ms on the main looper, the app's threads and
	// clocks going on in real time.
	public void frames(int ms) {
		// Each step idles the main looper 16 ms and then sleeps until start + t; for 50 ms the
		// steps are 16, 32 and 48, and a remainder under 16 is dropped.
		long start = System.currentTimeMillis();
		for (int t = 16; t <= ms; t += 16) {
			try {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			} catch (Throwable e) {
				report(e);
			}
			try {
				// A late step does not sleep, so the loop catches up with wall time.
				Thread.sleep(Math.max(0, start + t - System.currentTimeMillis()));
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void touch(View view, int action, String x, String y) {
		// Stage x scales straight to view pixels.
		float px = Float.parseFloat(x) / STAGE_W * view.getWidth();
		// Stage y grows upwards and view y downwards, so it is flipped: on a 720×1280 view, tap
		// 720 1250 lands at 360, 655.
		float py = (1 - Float.parseFloat(y) / STAGE_H) * view.getHeight();
		long now = SystemClock.uptimeMillis();
		// Down time and event time are equal; recycle returns the event to the pool after
		// dispatch.
		MotionEvent e = MotionEvent.obtain(now, now, action, px, py, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	public View gameView() {
		// The content view's first child holds the game view and the banner.
		ViewGroup root = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i) instanceof backend.GameView)
				return root.getChildAt(i);
		// The container itself is returned when no GameView is among its children.
		return root;
	}

	private static void report(Throwable e) {
		// Kept for tests, then printed with at most six stack frames.
		errors.add(e);
		System.out.println("EXCEPTION " + e);
		StackTraceElement[] st = e.getStackTrace();
		for (int i = 0; i < Math.min(6, st.length); i++)
			System.out.println("    at " + st[i]);
	}

	/** The current screen's sprites. */
	@SuppressWarnings("unchecked")
	public static List<Sprite> sprites() throws ReflectiveOperationException {
		Field f = BaseScreen.class.getDeclaredField("sprites");
		f.setAccessible(true);
		// A copy, so callers can change or hold it without touching the screen's own list.
		return new ArrayList<>((List<Sprite>) f.get(AppState.screenLayer));
	}

	private void print() {
		BaseScreen screen = AppState.screenLayer;
		System.out.println("screen " + (screen == null ? "none" : screen.getClass().getSimpleName()));
		if (screen != null) {
			try {
				for (Sprite s : sprites())
					if (s.isVisible())
						System.out.println("  " + describe(s));
				// sceneRoot holds a Stage whose actors are printed as text fields when the screen
				// has one.
				Field f = BaseScreen.class.getDeclaredField("sceneRoot");
				f.setAccessible(true);
				if (f.get(screen) != null)
					for (game.ui.TextField t : ((game.ui.Stage) f.get(screen)).getActors())
						System.out.println("  TextField \"" + t.getText() + "\"");
			} catch (ReflectiveOperationException e) {
				report(e);
			}
		}
		List<Toast> shownToasts = shadowOf(app()).getShownToasts();
		for (; toasts < shownToasts.size(); toasts++)
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
		for (; dialogs < shownDialogs.size(); dialogs++) {
			android.app.AlertDialog d = (android.app.AlertDialog) shownDialogs.get(dialogs);
			// −1 and −2 are AlertDialog's positive and negative buttons.
			System.out.println("dialog: " + shadowOf(d).getMessage() + " [" + button(d, -1) + "] [" + button(d, -2) + "]");
		}
		// Drains every started activity, so each is printed once.
		for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; )
			System.out.println("activity: action=" + i.getAction() + " data=" + i.getData() + " package=" + i.getPackage() + " extras=" + extras(i.getExtras()));
		List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("Ads");
		for (; ads < log.size(); ads++)
			System.out.println("ads: " + log.get(ads).msg);
		// The banner is the second child of the game view's parent; banner is flipped to match
		// when it differs.
		View bannerView = ((ViewGroup) gameView().getParent()).getChildAt(1);
		if (banner != ((com.google.android.gms.ads.AdView) bannerView).isShowing())
			System.out.println("banner: " + ((banner = !banner) ? "shown" : "hidden"));
		// Events are printed by name with their parameters.
		List<Pair<String, Bundle>> logged = FirebaseAnalytics.getInstance(app()).getEvents();
		for (; events < logged.size(); events++)
			System.out.println("analytics: " + logged.get(events).first + " " + extras(logged.get(events).second));
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(nm).getAllNotifications();
		// Each new notification prints its extras.
		for (; notifications < posted.size(); notifications++)
			System.out.println("notification: " + extras(posted.get(notifications).extras));
		System.out.flush();
	}

	private static String button(android.app.AlertDialog d, int which) {
		TextView b = d.getButton(which);
		return b == null ? "" : String.valueOf(b.getText());
	}

	/**
	 * A null bundle prints "{}"; otherwise pairs print as {level=1 ...} with the trailing space
	 * trimmed.
	 */
	private static String extras(Bundle b) {
		if (b == null)
			return "{}";
		StringBuilder sb = new StringBuilder("{");
		for (String k : b.keySet())
			sb.append(k).append('=').append(b.get(k)).append(' ');
		return sb.toString().trim() + "}";
	}

	private static String describe(Sprite s) throws ReflectiveOperationException {
		// Text sprites show their quoted text and tint; others show their image name.
		String what = s.getText() != null ? "\"" + s.getText() + "\"" + tint(s) : s.getImage();
		return s.getClass().getSimpleName() + " " + what + " tag=" + s.getTag()
				+ " at " + Math.round(s.getX()) + "," + Math.round(s.getY());
	}

	/** A sprite's colour as " #RRGGBB", or "" when it has none or is white. */
	public static String tint(Sprite s) throws ReflectiveOperationException {
		Field f = Sprite.class.getDeclaredField("color");
		f.setAccessible(true);
		graphics.Tint c = (graphics.Tint) f.get(s);
		// Each 0..1 channel is scaled to 0..255 as two hex digits: r=1, g=0, b=0 gives " #FF0000".
		return c == null || c.r == 1 && c.g == 1 && c.b == 1 ? ""
				: String.format(" #%02X%02X%02X", Math.round(c.r * 255), Math.round(c.g * 255), Math.round(c.b * 255));
	}
}
