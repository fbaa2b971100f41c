/*
 * Robolectric tests of how the stored app and words languages drive start-up loading, the menu
 * texts, the dictionary and levels in use and the progress shown, and of how decode falls back to
 * its key.
 */
package wordgame;

import android.content.SharedPreferences;
import app.game.IntroScreen;
import app.state.AppState;
import app.state.Progress;
import com.ralnoria.superwords.main.MainActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import phone.Phone;

import static com.ralnoria.superwords.main.MainActivityTest.texts;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxxhdpi")
public class StringDecoderTest {

	/**
	 * Sets both the app language and the words language to "EN"; a test may override either with a
	 * later put before commit, as the PT test does.
	 */
	private static SharedPreferences.Editor stored() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.ralnoria.superwords", 0).edit()
				.putString("linguaApp", "EN").putString("linguaLivelli", "EN");
	}

	@Test
	public void loaderBuildsTheLevelsAndLoadsTheWordsDictionaryThenTheTitle() throws Exception {
		// With PT words stored before start, start-up builds 24 Portuguese levels and puts the
		// Portuguese dictionary in use.
		stored().putString("linguaLivelli", "PT").commit();
		MainActivityTest.returningPlayer();
		assertTrue(AppState.screenLayer instanceof IntroScreen);
		assertEquals(24, AppState.resourceLoader.portugueseLevels.size());
		assertSame(StringDecoder.portuguese, AppState.audioManager);
		assertTrue(AppState.audioManager.contains("maremoto"));
	}

	@Test
	public void appLanguageChangesTheTexts() throws Exception {
		stored().commit();
		Phone phone = MainActivityTest.returningPlayer();
		// These two taps leave the settings texts in Italian, and the home and level select
		// screens follow.
		phone.run("tap 995 175");
		phone.run("tap 1040 2080");
		assertTrue(texts().containsAll(java.util.Arrays.asList("IMPOSTAZIONI", "LINGUA DELL'APP", "LINGUA DELLE PAROLE")));
		phone.run("key back");
		assertTrue(texts().contains("GIOCA"));
		phone.run("tap 720 1250");
		assertTrue(texts().contains("SELEZIONA UN LIVELLO"));
	}

	@Test
	public void wordsLanguageLoadsItsDictionaryLevelsAndProgress() throws Exception {
		// English progress with level 1 passed is stored; once the tap at 1040 1830 switches the
		// words to Italian, the English levels are empty and "2" is missing from the level select
		// until the tap at 820 1830.
		stored().putInt("ultimoLivelloSuperatoEN", 1).putInt("stelleLivelloEN1", 3).commit();
		Phone phone = MainActivityTest.returningPlayer();
		phone.run("tap 995 175");
		phone.run("tap 1040 1830");
		assertSame(StringDecoder.italian, AppState.audioManager);
		assertTrue(AppState.audioManager.contains("scalino"));
		assertEquals(24, AppState.resourceLoader.italianLevels.size());
		assertTrue(AppState.resourceLoader.englishLevels.isEmpty());
		phone.run("key back");
		phone.run("tap 720 1250");
		assertFalse(texts().contains("2"));
		phone.run("tap 372 1750");
		assertTrue(AppState.resourceLoader.italianLevels.get(1).specialLetters.startsWith("OSCALIN"));
		phone.run("key back");
		phone.run("tap 995 175");
		phone.run("tap 820 1830");
		phone.run("key back");
		phone.run("tap 720 1250");
		assertTrue(texts().contains("2"));
	}

	@Test
	public void textsFallBackToTheKeyAndFollowTheAppLanguage() throws Exception {
		MainActivityTest.returningPlayer();
		Progress.appLanguage = "PT";
		StringDecoder.resetLanguage();
		StringDecoder.reloadWordList();
		assertEquals("JOGAR", StringDecoder.decode("PLAY"));
		assertEquals("NO SUCH TEXT", StringDecoder.decode("NO SUCH TEXT"));
		// After resetLanguage without reloadWordList, decode hands back the key, though
		// appLanguage is still PT.
		StringDecoder.resetLanguage();
		assertEquals("PLAY", StringDecoder.decode("PLAY"));
	}
}
