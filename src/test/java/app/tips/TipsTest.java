/*
 * Checks the rotating tips on the title and loading screens and the timing rule in
 * Tips.shouldRefresh, with Robolectric's shadow system clock setting the elapsed time. Tips come
 * from StringDecoder.englishWordLists, and the screen tests find the shown tip by matching sprite
 * texts against that list.
 */
package app.tips;

import app.game.LoaderScene;
import app.state.AppState;
import com.ralnoria.superwords.main.MainActivityTest;
import game.sprites.Sprite;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import phone.Phone;
import wordgame.StringDecoder;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxxhdpi")
public class TipsTest {

	private static String tip() throws Exception {
		List<String> texts = MainActivityTest.texts();
		// Keeping only texts found in the tip list drops the title, buttons and the TIP label,
		// leaving the tip itself.
		texts.retainAll(StringDecoder.englishWordLists);
		return texts.get(0);
	}

	@Test
	public void titleScreenShowsATipAndChangesItEvery12Seconds() throws Exception {
		Phone phone = MainActivityTest.returningPlayer();
		phone.frames(3000);
		String first = tip();
		assertTrue(MainActivityTest.texts().contains("TIP"));
		// Twelve more seconds of frames reach the title screen's interval, so a new tip must be
		// showing.
		phone.frames(12000);
		assertNotEquals(first, tip());
	}

	@Test
	public void loadingScreenChangesItsLineEvery7Seconds() throws Exception {
		AppState.paused = false;
		Phone phone = new Phone();
		phone.launch();
		phone.frames(2000); // the first launch stops on the loading screen; its frames are drawn here
		LoaderScene loader = (LoaderScene) AppState.screenLayer;
		// titleSprite is private, so the shown line is read by reflection.
		Field line = LoaderScene.class.getDeclaredField("titleSprite");
		line.setAccessible(true);
		Tips.init(); // the line's clock starts at the next frame
		loader.render();
		String first = ((Sprite) line.get(loader)).getText();
		assertTrue(StringDecoder.englishWordLists.contains(first));
		// At 6999 ms the line is unchanged; one more millisecond reaches 7000 and it changes, so
		// the switch happens at exactly 7 seconds.
		ShadowSystemClock.advanceBy(Duration.ofMillis(6999));
		loader.render();
		assertEquals(first, ((Sprite) line.get(loader)).getText());
		ShadowSystemClock.advanceBy(Duration.ofMillis(1));
		loader.render();
		assertNotEquals(first, ((Sprite) line.get(loader)).getText());
	}

	@Test
	public void refreshWaitsTheFirstDelayThenTheInterval() {
		// With only two tips, a refresh must show the other one, which the final inequality relies
		// on.
		StringDecoder.englishWordLists = new java.util.ArrayList<>(List.of("ONE", "TWO"));
		Tips.init();
		// Right after init nothing has passed; the first refresh comes after 5000 ms, the second
		// argument, and later ones every 12000 ms, the first.
		assertFalse(Tips.shouldRefresh(12000, 5000));
		ShadowSystemClock.advanceBy(Duration.ofMillis(5000));
		assertTrue(Tips.shouldRefresh(12000, 5000));
		String shown = Tips.currentTip();
		// 11999 ms after the refresh is one short of the interval.
		ShadowSystemClock.advanceBy(Duration.ofMillis(11999));
		assertFalse(Tips.shouldRefresh(12000, 5000));
		ShadowSystemClock.advanceBy(Duration.ofMillis(1));
		assertTrue(Tips.shouldRefresh(12000, 5000));
		assertNotEquals(shown, Tips.currentTip());
	}
}
