/*
 * Drives the title, settings, about, level select, wheel and shop screens of a simulated phone and
 * checks what each stores in preferences. Shared helpers seed a returning player's progress, find
 * visible sprites, tap their centres, advance the main looper's clock and read how often a sound
 * played; the game and multiplayer tests use them too. Static app state is reset where a previous
 * test could leave it set.
 */
package app.game;

import android.content.SharedPreferences;
import android.os.Looper;

import app.state.AppState;
import app.state.Progress;
import com.ralnoria.superwords.main.MainActivityTest;
import game.sprites.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import phone.Phone;

import static com.ralnoria.superwords.main.MainActivityTest.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxxhdpi")
public class MenuScreensTest {

	static SharedPreferences prefs() {
		// The app's private preferences file; every stored setting and count below is read or
		// seeded through it.
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.ralnoria.superwords", 0);
	}

	/** A returning English player who passed levels 1 to passed with stars each, holding diamonds. */
	public static Phone player(int passed, int stars, int diamonds, long lastWheel) {
		// Keys are the app's stored names: last level passed, diamonds and the time the wheel was
		// last spun.
		SharedPreferences.Editor e = prefs().edit().putInt("ultimoLivelloSuperatoEN", passed)
				.putInt("diamanti", diamonds).putLong("ultimoTempoRuota", lastWheel);
		for (int i = 1; i <= passed; i++)
			e.putInt("stelleLivelloEN" + i, stars);
		e.commit();
		// These values are static and survive between tests, so they are reset before the app
		// starts.
		Progress.starsEnByLevel.clear();
		AppState.selectedIndex = -1;
		return MainActivityTest.returningPlayer();
	}

	/** The first visible sprite with this tag, image or text. */
	public static Sprite find(String name) throws ReflectiveOperationException {
		for (Sprite s : Phone.sprites())
			if (s.isVisible() && (name.equals(s.getTag()) || name.equals(s.getImage()) || name.equals(s.getText())))
				return s;
		return null;
	}

	public static void tap(Phone phone, String name) throws Exception {
		Sprite s = find(name);
		// For a sprite at x 100 with width 200, the tap lands on x 200.
		phone.run("tap " + (s.getX() + s.getWidth() / 2) + " " + (s.getY() + s.getHeight() / 2));
	}

	// Frames run at once, without waiting.
	static void idle(int seconds) {
		// Advancing the simulated clock runs every task due in that time at once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static int plays(String sound) {
		return AppState.soundCache.get(sound).getPlays();
	}

	@Test
	public void titleScreenSwapsAndStoresMusicAndSoundAndShowsTips() throws Exception {
		Phone phone = player(0, 0, 0, 0);
		assertTrue(AppState.currentMusic.isPlaying());
		// The music button turns music off, stores that, and is replaced by sprite "2a".
		tap(phone, "2");
		assertFalse(AppState.currentMusic.isPlaying());
		assertFalse(prefs().getBoolean("musicaOn", true));
		assertNotNull(find("2a"));
		tap(phone, "2a");
		assertTrue(AppState.currentMusic.isPlaying() && prefs().getBoolean("musicaOn", false));
		tap(phone, "3");
		assertFalse(prefs().getBoolean("effettiSonoriOn", true));
		assertNotNull(find("3a"));
		// After five seconds a tip appears; thirteen seconds later the last text shown has
		// changed.
		idle(5);
		assertTrue(texts().contains("TIP"));
		String tip = texts().get(texts().size() - 1);
		idle(13);
		assertNotEquals(tip, texts().get(texts().size() - 1));
		tap(phone, "1");
		assertTrue(AppState.screenLayer instanceof LevelSelectScreen);
	}

	@Test
	public void settingsChooseAndStoreBothLanguages() throws Exception {
		Phone phone = player(0, 0, 0, 0);
		tap(phone, "4");
		tap(phone, "linguaAppIT");
		assertEquals("IT", prefs().getString("linguaApp", ""));
		// The chosen language is fully opaque and the other dimmed to 30.
		assertEquals(100, find("linguaAppIT").getOpacity(), 0);
		assertEquals(30, find("linguaAppEN").getOpacity(), 0);
		assertTrue(texts().contains("IMPOSTAZIONI"));
		tap(phone, "linguaAppEN");
		assertTrue(texts().contains("SETTINGS"));
		// The language of the words is stored apart from the app's language.
		tap(phone, "linguaParolePT");
		assertEquals("PT", prefs().getString("linguaLivelli", ""));
		assertEquals(100, find("linguaParolePT").getOpacity(), 0);
		tap(phone, "linguaParoleEN");
		assertEquals("EN", prefs().getString("linguaLivelli", ""));
		tap(phone, "BACK");
		assertTrue(AppState.screenLayer instanceof IntroScreen);
	}

	@Test
	public void aboutShowsVersionAndOpensLinks() throws Exception {
		Phone phone = player(0, 0, 0, 0);
		tap(phone, "5");
		assertTrue(texts().contains("v." + AppState.version));
		assertTrue(texts().contains("Copyright 2018 - Acme Games di Mario Rossi"));
		tap(phone, "privacy");
		tap(phone, "licenze");
		// The licences button starts an activity with the licences web address as its data.
		assertEquals("https://www.acmegames.example/superwords/licenses.txt",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		tap(phone, "BACK");
		assertTrue(AppState.screenLayer instanceof IntroScreen);
	}

	@Test
	public void levelSelectOpensReachedLevelsWithEnoughStars() throws Exception {
		// Levels 1-4 passed with one star each: level 5 is reached but needs 6 stars.
		Phone phone = player(4, 1, 0, 0);
		tap(phone, "1");
		assertTrue(texts().containsAll(Arrays.asList("1", "2", "3", "4")));
		assertTrue(find("12") != null && find("13") == null);
		assertTrue(find("share").isVisible());
		int gold = 0;
		// Counts lit stars tagged for level 1: one star was earned there.
		for (Sprite s : Phone.sprites())
			gold += "mia-stella".equals(s.getImage()) && "1".equals(s.getTag()) ? 1 : 0;
		assertEquals(1, gold);
		int errors = plays("sbagliato");
		// Level 5 is locked, so tapping it shows the hint and plays the error sound.
		phone.run("tap 700 1300");
		assertTrue(texts().contains("GET MORE STARS TO UNLOCK"));
		assertEquals(errors + 1, plays("sbagliato"));
		phone.run("tap 380 1300");
		assertTrue(AppState.screenLayer instanceof GameScreen);
		// Level 4 opens and is recorded as the last English level played.
		assertEquals(4, (int) Progress.lastLevelPlayedEn);
	}

	@Test
	public void levelsPastTheReachedOneStayLockedAndShareNeedsLevelFive() throws Exception {
		Phone phone = player(3, 3, 0, 0);
		tap(phone, "1");
		// With three levels passed the share button is not shown.
		assertNull(find("share"));
		phone.run("tap 700 1300");
		assertTrue(AppState.screenLayer instanceof LevelSelectScreen);
		assertTrue(texts().contains("GET MORE STARS TO UNLOCK"));
	}

	@Test
	public void worldsPageWithinWhatIsUnlocked() throws Exception {
		Phone phone = player(13, 3, 0, 0);
		tap(phone, "1");
		// The page showing level 13 has no next button; the previous one has no previous button.
		assertTrue(texts().contains("13") && find("succ") == null);
		tap(phone, "prec");
		assertTrue(texts().contains("12") && find("prec") == null);
		tap(phone, "succ");
		assertEquals(2, AppState.selectedIndex);
		tap(phone, "BACK");
		assertTrue(AppState.screenLayer instanceof IntroScreen);
		// After level 11 the next one, 12, opens on world 1.
		prefs().edit().putInt("ultimoLivelloSuperatoEN", 11).commit();
		AppState.selectedIndex = -1;
		// After a restart, 3000 frames bring the app back to its title screen.
		phone.run("restart");
		phone.frames(3000);
		tap(phone, "1");
		assertEquals(1, AppState.selectedIndex);
	}

	@Test
	public void portugueseLevelsRecordTheirOwnLastPlayedLevel() throws Exception {
		prefs().edit().putString("linguaLivelli", "PT").commit();
		Phone phone = player(0, 0, 0, 0);
		tap(phone, "1");
		phone.run("tap 372 1750");
		// Only the Portuguese last-played key is written.
		assertEquals(1, prefs().getInt("ultimoLivelloGiocatoPT", 0));
		assertEquals(0, prefs().getInt("ultimoLivelloGiocatoIT", 0));
	}

	@Test
	public void wheelSpinsStopsAndGivesItsPrizeThenLocks() throws Exception {
		Phone phone = player(0, 0, 0, 0);
		tap(phone, "1");
		tap(phone, "ruota");
		tap(phone, "ruota_fortuna");
		// Waits up to 30 simulated seconds for the wheel to stop.
		for (int i = 0; i < 30 && !texts().contains("YOU WON!!!"); i++)
			idle(1);
		int total = Progress.diamonds + Progress.swapMoves + Progress.plusOneMoves + Progress.jokerMoves;
		// The prize is the last sprite added.
		Sprite prize = Phone.sprites().get(Phone.sprites().size() - 1);
		tap(phone, prize.getImage());
		// tapped again while it drifts away: one spin, one prize
		tap(phone, prize.getImage());
		assertEquals(total + 1, Progress.diamonds + Progress.swapMoves + Progress.plusOneMoves + Progress.jokerMoves);
		// Stored counts rise by one as well, so the prize was saved.
		assertEquals(total + 1, prefs().getInt("diamanti", 0) + prefs().getInt("mosseSwap", 0)
				+ prefs().getInt("mossePiu1", 0) + prefs().getInt("mosseJolly", 0));
		idle(3);
		assertTrue(texts().contains("COME BACK IN 3 HOURS"));
		tap(phone, "BACK");
		assertTrue(AppState.screenLayer instanceof LevelSelectScreen);
	}

	@Test
	public void wheelStaysLockedForThreeHours() throws Exception {
		// Spun two hours ago, inside the three-hour wait.
		Phone phone = player(0, 0, 0, System.currentTimeMillis() - 2 * 3600_000L);
		tap(phone, "1");
		tap(phone, "ruota");
		assertTrue(texts().contains("COME BACK IN 3 HOURS"));
		tap(phone, "ruota_fortuna");
		idle(20);
		assertTrue(texts().contains("COME BACK IN 3 HOURS"));
		// Moving the last spin back past three hours unlocks the wheel when its screen opens
		// again.
		prefs().edit().putLong("ultimoTempoRuota", System.currentTimeMillis() - 3 * 3600_000L - 60_000).commit();
		tap(phone, "BACK");
		tap(phone, "ruota");
		assertTrue(texts().contains("SPIN THE WHEEL"));
	}

	@Test
	public void shopMovesDiamondsIntoTheBoughtMove() throws Exception {
		// Fourteen diamonds buy one of each move, leaving none.
		Phone phone = player(0, 0, 14, 0);
		tap(phone, "1");
		tap(phone, "compraMosse");
		phone.run("tap 390 1700");
		phone.run("tap 1020 1700");
		phone.run("tap 390 1000");
		assertEquals(0, prefs().getInt("diamanti", -1));
		assertEquals("1 1 1", prefs().getInt("mosseSwap", 0) + " " + prefs().getInt("mossePiu1", 0) + " " + prefs().getInt("mosseJolly", 0));
		// Each held count is shown padded as "01".
		assertEquals(3, Collections.frequency(texts(), "01"));
		tap(phone, "BACK");
		assertTrue(AppState.screenLayer instanceof LevelSelectScreen);
	}

	@Test
	public void shopWithTooFewDiamondsPlaysTheErrorAndChangesNothing() throws Exception {
		Phone phone = player(0, 0, 8, 0);
		tap(phone, "1");
		tap(phone, "compraMosse");
		int errors = plays("sbagliato");
		// With eight diamonds the jolly cannot be bought.
		phone.run("tap 390 1000");
		assertEquals(errors + 1, plays("sbagliato"));
		assertEquals(8, (int) Progress.diamonds);
		assertEquals(0, (int) Progress.jokerMoves);
		assertEquals(8, prefs().getInt("diamanti", -1));
	}
}
