/*
 * Launch tests for MainActivity, and two helpers other tests build on: returningPlayer stores a
 * launch count of 1 in the app's preferences, launches and runs three seconds of frames, which
 * brings the game to its title screen; texts collects the visible texts of the current screen's
 * sprites. Without the stored count, the launch stays on the loader scene and Phone records a
 * NullPointerException.
 */
package com.ralnoria.superwords.main;

import app.game.IntroScreen;
import app.game.LoaderScene;
import app.state.AppState;
import game.sprites.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxxhdpi")
public class MainActivityTest {

	/** A phone that has run the game before, as a returning player's phone holds the count. */
	public static Phone returningPlayer() {
		// Written before launch, since a launch without the count stops on the loader.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.ralnoria.superwords", 0).edit()
				.putInt("statsNumeroAvvii", 1).commit();
		Phone phone = new Phone();
		phone.launch();
		// Three seconds of 16 ms frames let loading finish and the title screen appear.
		phone.frames(3000);
		return phone;
	}

	/**
	 * Only visible sprites with text count, in the screen's sprite order.
	 */
	public static List<String> texts() throws ReflectiveOperationException {
		List<String> texts = new ArrayList<>();
		for (Sprite s : Phone.sprites())
			if (s.isVisible() && s.getText() != null)
				texts.add(s.getText());
		return texts;
	}

	@Test
	public void returningPlayerReachesTheTitleScreen() throws Exception {
		returningPlayer();
		assertTrue(AppState.screenLayer instanceof IntroScreen);
		assertTrue(texts().contains("SUPERWORDS"));
		assertTrue(texts().contains("PLAY"));
	}

	@Test
	public void firstLaunchStopsAtTheHiddenSchedulerName() {
		// errors is static and fills across tests, so it is cleared to make index 0 this launch's
		// first failure.
		Phone.errors.clear();
		Phone phone = new Phone();
		phone.launch();
		phone.frames(3000);
		assertTrue(AppState.screenLayer instanceof LoaderScene);
		assertEquals(NullPointerException.class, Phone.errors.get(0).getClass());
	}
}
