/*
 * Robolectric tests, driven through the phone from MainActivityTest, of the level and word data of
 * EN, IT and PT: each level opens with a full board whose longer solution words are in the
 * dictionary, a drag takes letters only for a word, and each word list fits its length and
 * dictionary.
 */
package wordgame;

import app.game.GameScreen;
import app.state.AppState;
import app.state.Progress;
import com.ralnoria.superwords.main.MainActivityTest;
import game.sprites.Sprite;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import phone.Phone;
import tile.LetterTile;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxxhdpi")
public class PuzzleLevelsTest {

	/**
	 * Maps a language code to the loader's level map; any code other than "EN" or "IT" gives the
	 * Portuguese one.
	 */
	private static HashMap<Integer, PuzzleLevels.Level> levels(String language) {
		PuzzleLevels p = AppState.resourceLoader;
		return language.equals("EN") ? p.englishLevels : language.equals("IT") ? p.italianLevels : p.portugueseLevels;
	}

	/**
	 * Counts LetterTile sprites whose text is one character, so letters taken by a word drop out
	 * of the count, as the GARDEN drag below shows.
	 */
	private static int letters() throws ReflectiveOperationException {
		int letters = 0;
		for (Sprite s : Phone.sprites())
			if (s instanceof LetterTile && s.getText().length() == 1)
				letters++;
		return letters;
	}

	@Test
	public void everyLevelOpensFilledWithWordsOfItsLanguage() throws Exception {
		MainActivityTest.returningPlayer().run("tap 720 1250"); // levels open from the level select
		for (String language : new String[] {"EN", "IT", "PT"}) {
			Progress.levelLanguage = language; // as the settings do
			// The loader is cleared and reloaded after the dictionaries for the chosen language;
			// each of its 24 levels must then open on the game screen with 49 one-letter tiles.
			StringDecoder.reloadDictionaries();
			AppState.resourceLoader.reset();
			AppState.resourceLoader.reload();
			assertEquals(24, levels(language).size());
			for (int n : levels(language).keySet()) {
				AppState.gameScreen.startLevel(n);
				assertTrue(AppState.screenLayer instanceof GameScreen);
				assertEquals(49, letters());
				// Suffixes aside (4 letters at most), every entry is a drawn word.
				for (String word : levels(language).get(n).solution.split(","))
					assertTrue(language + " " + word, word.length() < 5 || AppState.audioManager.contains(word));
			}
		}
	}

	@Test
	public void aDictionaryWordIsAcceptedAndOtherLettersRefused() throws Exception {
		Phone phone = MainActivityTest.returningPlayer();
		phone.run("tap 720 1250");
		phone.run("tap 372 1750");
		phone.frames(12000); // the tutorial of level 1
		int before = letters();
		// Four points along y 1910 give no accepted word, so the count stays; six points along y
		// 1735 spell GARDEN, and six letters leave the board.
		phone.run("drag 349 1910 529 1910 709 1910 889 1910");
		assertEquals(before, letters());
		phone.run("drag 349 1735 529 1735 709 1735 889 1735 1069 1735 1249 1735");
		assertEquals(before - 6, letters());
		assertTrue(MainActivityTest.texts().contains("GARDEN"));
	}

	@Test
	public void levelFileAndWordListsOfEachLanguage() throws Exception {
		MainActivityTest.returningPlayer();
		for (String language : new String[] {"EN", "IT", "PT"}) {
			Progress.levelLanguage = language;
			StringDecoder.reloadDictionaries();
			PuzzleLevels p = new PuzzleLevels();
			p.loadWordLists();
			// For each length from 3 to 15 the list is not empty, each of its words is in the
			// dictionary, and pickWord draws one of them of exactly that length.
			for (int length = 3; length <= 15; length++) {
				java.util.ArrayList words = PuzzleLevels.loadWordList(length, language);
				assertFalse(words.isEmpty());
				for (Object word : words)
					assertTrue(language + " " + word, AppState.audioManager.contains((String) word));
				String drawn = StringDecoder.pickWord(p, language.toLowerCase(), length);
				assertTrue(words.contains(drawn) && drawn.length() == length);
			}
		}
		// A fresh English loader, so the checks below read EN levels, not the PT data the loop
		// ended on.
		Progress.levelLanguage = "EN";
		AppState.resourceLoader = new PuzzleLevels();
		AppState.resourceLoader.reload();
		// "5, 1, 13, 220, 2": level, words backwards, moves, score to beat, layout
		PuzzleLevels.Level five = levels("EN").get(5);
		assertArrayEquals(new int[] {1, 13, 220, 2, 6}, new int[] {five.rowCount, five.colCount, five.blankCount, five.mode, five.requestedCount});
		assertTrue(levels("EN").get(1).specialLetters.startsWith("CCONVER"));
		assertEquals("", levels("EN").get(2).specialLetters);
		// The first comma is at index 12, so the first solution word of level 1 is 12 letters
		// long.
		assertEquals(12, levels("EN").get(1).solution.indexOf(','));
	}
}
