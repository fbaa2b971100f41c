/*
 * Opens every screen and presses each visible button to check that a touch at its centre halves
 * its opacity, and that everything shown sits inside the 1440 by 2560 stage. Stage points are
 * mapped onto the view's pixel size, so the same press is also checked after the view is made
 * smaller than the screen.
 */
package app.scene;

import android.view.MotionEvent;
import android.view.View;

import app.state.AppState;
import com.ralnoria.superwords.main.MainActivityTest;
import game.sprites.Sprite;
import input.Controls;
import widgets.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import phone.Phone;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxxhdpi")
public class BaseScreenTest {

	// A finger on the view over a point of the stage (1440 x 2560, y up).
	private static void touch(View view, int action, double x, double y) {
		// Stage x scales with the view's width; y is flipped and scaled by its height.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (float) (x / 1440 * view.getWidth()), (float) ((1 - y / 2560) * view.getHeight()), 0));
	}

	private static void pressEachButton(View view) throws Exception {
		for (Sprite s : Phone.sprites())
			if (s instanceof Button && s.isVisible()) {
				// a finger moved off the stage leaves every button unlit
				touch(view, MotionEvent.ACTION_MOVE, -1, -1);
				double opacity = s.getOpacity();
				touch(view, MotionEvent.ACTION_DOWN, s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);
				// A press halves opacity, so 100 becomes 50; the message names the screen and
				// image.
				assertEquals(AppState.screenLayer + " " + s.getImage(), opacity / 2, s.getOpacity(), 0.01);
			}
	}

	@Test
	public void aTapOnAButtonsCentrePressesItOnEveryScreen() throws Exception {
		Phone phone = MainActivityTest.returningPlayer();
		Controls controls = AppState.gameScreen;
		// Each screen is opened through the game's own controls, level 1 included.
		for (Runnable open : List.<Runnable>of(controls::showMenu, controls::showLevelSelect, controls::showShop,
				controls::showWheel, controls::openSettings, controls::openInfo, controls::openHiddenScreen, () -> controls.startLevel(1))) {
			open.run();
			phone.frames(100);
			pressEachButton(phone.gameView());
			// the HUD panels included, everything shown is on the stage
			for (Sprite s : Phone.sprites())
				if (s.isVisible())
					assertTrue(AppState.screenLayer + " " + s.getImage(), s.getX() >= 0 && s.getX() < 1440 && s.getY() >= 0 && s.getY() < 2560);
		}
	}

	@Test
	public void theStageIsStretchedOverASmallerView() throws Exception {
		Phone phone = MainActivityTest.returningPlayer();
		View view = phone.gameView();
		// A 720 by 1000 view scales the stage by 0.5 across and 0.39 down; presses still hit.
		view.layout(0, 0, 720, 1000);
		pressEachButton(view);
	}
}
