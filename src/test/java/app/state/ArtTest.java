package app.state;

import app.ui.hud.LevelResultScreen;
import app.ui.hud.OnlineResultScreen;
import game.sprites.Sprite;
import input.Controls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import phone.Phone;

import static app.game.MenuScreensTest.player;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxxhdpi")
public class ArtTest {

	// Each image or region a sprite names is loaded; a text's font page is an image too.
	private static void assertFound(List<Sprite> sprites) {
		for (Sprite s : sprites)
			if (s.getText() == null)
				assertTrue(s.getImage(), AppState.regionMap.get(s.getImage()) != null
						|| AppState.imageCache.get(s.getImage() + ".png") != null);
	}

	@Test
	public void everyScreenOpensWithItsImagesAndRegionsFound() throws Exception {
		System.setProperty("matchserver.url", matchserver.MatchServer.start());
		Phone phone = player(0, 0, 0, 0);
		assertNotNull(AppState.imageCache.get("_l_en.png"));
		assertFound(Phone.sprites());
		Controls c = AppState.gameScreen;
		Runnable[] screens = { c::openSettings, c::openInfo, c::showLevelSelect, () -> c.startLevel(1), c::showWheel,
				c::showShop, c::openHiddenScreen, c::openCreateGame, c::openJoinGame };
		for (Runnable open : screens) {
			open.run();
			phone.frames(50);
			assertFound(Phone.sprites());
		}
		phone.run("key back");
		// The result overlays, as a level's end adds them to its screen.
		ArrayList<Sprite> overlay = new ArrayList<>();
		new LevelResultScreen(overlay, 120, 2, true).show(true);
		new OnlineResultScreen(overlay, 120, 1).show(true);
		assertFound(overlay);
		// The loader's unpacking asks for an image with no name, which no file can carry.
		AppState.imageCache.remove("");
		assertFalse(AppState.imageCache.containsValue(null));
	}
}
