/*
 * Checks navigation between screens through the back key and on-screen BACK buttons, input while
 * AppState.isLoading is set, and the pause–resume cycle. MenuScreensTest.player starts each test
 * on the title screen, MenuScreensTest.tap presses a button by name, and AppState.screenLayer
 * shows which screen is current.
 */
package input;

import app.game.IntroScreen;
import app.game.LevelSelectScreen;
import app.game.SpecialMovesScene;
import app.game.WheelScreen;
import app.scene.BaseScreen;
import app.state.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

import static app.game.MenuScreensTest.player;
import static app.game.MenuScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxxhdpi")
public class ControlsTest {

	@Test
	public void backButtonsReturnTheWayTheScreensWereOpened() throws Exception {
		Phone phone = player(0, 0, 0, 0);
		tap(phone, "1");
		tap(phone, "ruota");
		assertTrue(AppState.screenLayer instanceof WheelScreen);
		// Back from the wheel returns to level select, where compraMosse is found.
		phone.run("key back");
		tap(phone, "compraMosse");
		assertTrue(AppState.screenLayer instanceof SpecialMovesScene);
		tap(phone, "BACK");
		assertTrue(AppState.screenLayer instanceof LevelSelectScreen);
		// BACK from a wheel opened at level select returns to level select.
		tap(phone, "ruota");
		tap(phone, "BACK");
		assertTrue(AppState.screenLayer instanceof LevelSelectScreen);
		tap(phone, "BACK");
		assertTrue(AppState.screenLayer instanceof IntroScreen);
	}

	@Test
	public void backKeyOnEachScreen() throws Exception {
		Phone phone = player(0, 0, 0, 0);
		BaseScreen title = AppState.screenLayer;
		// Back on the title screen keeps the same screen object.
		phone.run("key back");
		assertSame(title, AppState.screenLayer);
		// Each step presses back twice to reach the title, taps the listed names in order, then
		// presses back once; the second column is the expected screen.
		String[][] steps = { { "4", "IntroScreen" }, { "5", "IntroScreen" }, { "1", "IntroScreen" },
				{ "1 ruota", "LevelSelectScreen" }, { "1 compraMosse", "LevelSelectScreen" }, { "1 1", "IntroScreen" } };
		for (String[] step : steps) {
			phone.run("key back");
			phone.run("key back");
			for (String name : step[0].split(" "))
				tap(phone, name);
			phone.run("key back");
			assertEquals(step[0], step[1], AppState.screenLayer.getClass().getSimpleName());
		}
		// The hidden screen is opened directly, and back from it leads to the title.
		AppState.gameScreen.openHiddenScreen();
		phone.run("key back");
		assertTrue(AppState.screenLayer instanceof IntroScreen);
	}

	@Test
	public void inputWaitsWhileAScreenIsBuilt() throws Exception {
		Phone phone = player(0, 0, 0, 0);
		// While isLoading is set the tap is dropped, so the title is still current after the flag
		// is cleared.
		AppState.isLoading = true;
		phone.run("tap 720 1250");
		AppState.isLoading = false;
		assertTrue(AppState.screenLayer instanceof IntroScreen);
	}

	@Test
	public void comingBackToTheFrontChangesNothingButLeavesTheShop() throws Exception {
		Phone phone = player(0, 0, 0, 0);
		tap(phone, "1");
		BaseScreen levels = AppState.screenLayer;
		// Pause and resume keep the same screen object.
		AppState.gameScreen.pause();
		AppState.gameScreen.resume();
		assertSame(levels, AppState.screenLayer);
		// After showShop, resume closes the shop and leaves level select current.
		AppState.gameScreen.showShop();
		AppState.gameScreen.resume();
		assertTrue(AppState.screenLayer instanceof LevelSelectScreen);
	}
}
