/*
 * Plays level 1 on a simulated phone whose stage is 1440 by 2560 with y pointing up, and checks
 * board rows, score, rounds, stars, sounds and stored progress. Setup writes the held special
 * moves to preferences, opens the game as a returning player, taps through the title and level
 * select, and may wait out the tutorial. Touches go either through the phone's scripted commands
 * or straight to the game view. Shared helpers come from the menu screen tests.
 */
package app.game;

import android.view.MotionEvent;
import android.view.View;

import app.state.AppState;
import app.state.Progress;
import app.ui.hud.StarBar;
import com.ralnoria.superwords.main.MainActivityTest;
import game.sprites.Sprite;
import tile.LetterTile;
import wordgame.GameSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

import static app.game.MenuScreensTest.*;
import static com.ralnoria.superwords.main.MainActivityTest.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxxhdpi")
public class GameScreenTest {
	// Centres of the board's squares: column x, row y from the top.
	static final int[] X = {164, 344, 524, 704, 884, 1064, 1244}, Y = {2080, 1905, 1730, 1555, 1380, 1205, 1030};
	Phone phone;

	// Level 1 from the title screen, its tutorial run out when done; swap, +1 and jolly held.
	GameScreen level1(boolean done, int moves) throws Exception {
		// The held counts are stored before the app starts so the level shows and spends exactly
		// these many swap, +1 and jolly moves.
		prefs().edit().putInt("mosseSwap", moves).putInt("mossePiu1", moves).putInt("mosseJolly", moves).commit();
		phone = MainActivityTest.returningPlayer();
		// Play on the title screen, then the level 1 button on level select.
		phone.run("tap 720 1250");
		phone.run("tap 372 1750");
		// Eight seconds let the tutorial spell its word and hand over the board.
		if (done)
			idle(8);
		return (GameScreen) AppState.screenLayer;
	}

	// Row y of the board, '_' for an empty square.
	static String row(GameScreen g, int y) {
		String s = "";
		for (int x = 0; x < 7; x++)
			s += g.board.cells[x][y].getLetter().isEmpty() ? "_" : g.board.cells[x][y].getLetter();
		return s;
	}

	void touch(int action, int x, int y) {
		View v = phone.gameView();
		// Stage points become view pixels: x scales by the width and y is flipped, so stage y 2560
		// lands on the view's top edge.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x / 1440f * v.getWidth(), (1 - y / 2560f) * v.getHeight(), 0));
		// The frames let the game handle the touch before anything is asserted.
		phone.frames(32);
	}

	// Visible sprites with this tag or image.
	static int count(String name) throws Exception {
		int n = 0;
		for (Sprite s : Phone.sprites())
			n += s.isVisible() && (name.equals(s.getTag()) || name.equals(s.getImage())) ? 1 : 0;
		return n;
	}

	@Test
	public void playButtonPressesWhileTheFingerIsOnItAndStartsOnlyWhenReleasedOnIt() throws Exception {
		phone = MainActivityTest.returningPlayer();
		Sprite play = find("1");
		touch(MotionEvent.ACTION_DOWN, 720, 1250);
		// The button shows as pressed at half opacity while the finger is on it and goes back to
		// full once the finger leaves.
		assertEquals(50, play.getOpacity(), 0);
		touch(MotionEvent.ACTION_MOVE, 720, 600);
		assertEquals(100, play.getOpacity(), 0);
		touch(MotionEvent.ACTION_MOVE, 720, 1250);
		assertEquals(50, play.getOpacity(), 0);
		touch(MotionEvent.ACTION_MOVE, 720, 600);
		// Released away from the button, the level select does not open.
		touch(MotionEvent.ACTION_UP, 720, 600);
		assertTrue(AppState.screenLayer instanceof IntroScreen);
		phone.run("tap 720 1250");
		assertEquals(100, play.getOpacity(), 0);
		assertTrue(AppState.screenLayer instanceof LevelSelectScreen);
	}

	@Test
	public void levelOpensWithBoardHudAndMusic() throws Exception {
		prefs().edit().putInt("recordLivelloEN1", 40).commit();
		GameScreen g = level1(false, 2);
		// Forty-nine letter tiles fill the 7 by 7 board.
		assertEquals(49, count("lettera"));
		assertEquals("CCONVER", row(g, 0));
		assertEquals("OBRIDGE", row(g, 6));
		// The shown texts include the stored best of 40 and the held count of 2 padded to "02".
		assertTrue(texts().containsAll(asList("10", "40", "0", "02")));
		assertTrue(find("mossa_swap").isVisible() && find("mossa_jolly").isVisible() && find("mossa_piu1").isVisible());
		assertEquals(3, count("mia-stella-grigia"));
		assertTrue(AppState.backgroundMusic.isPlaying());
	}

	@Test
	public void tutorialSpellsSoloWhileRealTouchesWait() throws Exception {
		GameScreen g = level1(false, 0);
		assertTrue(texts().contains("JOIN LETTERS NEXT TO EACH OTHER TO MAKE WORDS"));
		// A real drag across row 2 during the tutorial leaves row 2 as it was.
		phone.run("drag 344 1730 1244 1730");
		assertEquals("TGARDEN", row(g, 2));
		idle(8);
		assertEquals("_CONVER", row(g, 0));
		assertEquals("CSTREAM", row(g, 4));
		// The tutorial's own word scores 14 and uses one of the ten rounds.
		assertEquals(14, g.score);
		assertEquals(9, g.timerBar.getRound());
		assertTrue(texts().contains("NOW FIND THE WORD 'CONVERSATION'"));
	}

	@Test
	public void skipEndsTutorialAndLevelKeepingBetterResults() throws Exception {
		prefs().edit().putInt("recordLivelloEN1", 100).putInt("stelleLivelloEN1", 2).putInt("ultimoLivelloSuperatoEN", 1).commit();
		GameScreen g = level1(false, 0);
		// Counts taken before an action let the asserts check exactly one more play of a sound.
		int sad = plays("finitoMale");
		// The button at the top right ends the tutorial and the level.
		phone.run("tap 1338 2490");
		assertFalse(texts().contains("JOIN LETTERS NEXT TO EACH OTHER TO MAKE WORDS"));
		LetterTile tile = g.board.cells[3][3];
		double y = tile.getY();
		phone.frames(100);
		// Tiles still move after the skip, so after 100 frames this one is more than a unit from
		// where it was.
		assertNotEquals(y, tile.getY(), 1);
		idle(4);
		assertEquals(0, count("lettera"));
		assertEquals(sad + 1, plays("finitoMale"));
		assertTrue(texts().contains("SCORE") && !texts().contains("NEW RECORD"));
		// Three more grey stars than the HUD shows at the start, so the finished run lit none.
		assertEquals(6, count("mia-stella-grigia"));
		assertEquals(100, (int) GameSettings.secondaryValues.get(1));
		assertEquals(2, (int) GameSettings.primaryValues.get(1));
		// This run scored less, so the stored best of 100 and the 2 stars stay.
		assertEquals(100, prefs().getInt("recordLivelloEN1", 0));
		// Replay opens a new game screen and the tutorial runs again.
		phone.run("tap 460 940");
		assertNotSame(g, AppState.screenLayer);
		assertTrue(texts().contains("JOIN LETTERS NEXT TO EACH OTHER TO MAKE WORDS"));
	}

	@Test
	public void draggedWordIsCheckedScoredAndBurstAndLettersFall() throws Exception {
		GameScreen g = level1(true, 0);
		int wrong = plays("sbagliato");
		// A on row 2, then T two rows below through the gap between columns: refused
		touch(MotionEvent.ACTION_DOWN, X[2], Y[2]);
		// Stepping through the space between columns does not add T, so the word is still just A.
		touch(MotionEvent.ACTION_MOVE, 434, Y[2]);
		touch(MotionEvent.ACTION_MOVE, 434, Y[4]);
		touch(MotionEvent.ACTION_MOVE, X[2], Y[4]);
		assertEquals("A", g.wordOverlay.getText());
		touch(MotionEvent.ACTION_MOVE, X[2], Y[3]);
		touch(MotionEvent.ACTION_MOVE, X[2], Y[4]);
		// Going back through row 3 reaches T along adjacent squares and the word grows to ALT.
		assertEquals("ALT", g.wordOverlay.getText());
		// ALT is refused, and the error sound plays once.
		touch(MotionEvent.ACTION_UP, X[2], Y[4]);
		assertEquals(wrong + 1, plays("sbagliato"));
		// A two-letter drag is dropped without the error sound and leaves score and rounds
		// unchanged.
		phone.run("drag 344 1730 524 1730");
		assertEquals(wrong + 1, plays("sbagliato"));
		assertEquals(14, g.score);
		assertEquals(9, g.timerBar.getRound());
		phone.run("drag 344 1730 1244 1730");
		// GARDEN adds 42 to the tutorial's 14 for 56, and spends one more round.
		assertEquals(56, g.score);
		assertEquals(8, g.timerBar.getRound());
		// Fifty-six passes the first third of the target, lighting one star.
		assertEquals(1, g.scoreCounter.getStarCount());
		assertEquals("_______", row(g, 0));
		assertEquals("_CONVER", row(g, 1));
		assertEquals("_NOITAS", row(g, 2));
		// The tiles that fall are marked with this tag while they move.
		assertEquals(54, count("cade"));
		// A second later every falling tile has faded to nothing.
		idle(1);
		for (Sprite s : Phone.sprites())
			if (s.getTag().equals("cade"))
				assertEquals(0, s.getOpacity(), 0);
	}

	@Test
	public void specialMovesAreSpentAndStoredWhenArmed() throws Exception {
		GameScreen g = level1(true, 1);
		tap(phone, "mossa_piu1");
		// Spending +1 raises the rounds left from 9 to 10 and stores a held count of 0.
		assertEquals(10, g.timerBar.getRound());
		assertEquals(0, prefs().getInt("mossePiu1", 1));
		tap(phone, "mossa_jolly");
		assertEquals(0, (int) Progress.jokerMoves);
		assertEquals(0, prefs().getInt("mosseJolly", 1));
		// With the jolly armed, tapping a square turns its letter into the wildcard '.'.
		phone.run("tap 344 1730");
		assertEquals("_.ARDEN", row(g, 2));
		phone.run("drag 344 1730 1244 1730");
		assertEquals("_NOITAS", row(g, 2));
		assertTrue(g.score > 14);
		// A pattern no word matches gives an empty string, even when repeated to thirty
		// characters.
		assertEquals("", AppState.audioManager.findMatch("Q.Z"));
		assertEquals("", AppState.audioManager.findMatch("Q.Z".repeat(10)));
		tap(phone, "mossa_swap");
		assertEquals(0, prefs().getInt("mosseSwap", 1));
		// three letters picked: nothing swaps, the swap stays armed
		phone.run("drag 344 1030 524 1030 704 1030");
		assertEquals("TBRIDGE", row(g, 6));
		phone.run("drag 344 1030 524 1030");
		// Two squares swap their letters, B and R, which uses up the armed swap.
		assertEquals("TRBIDGE", row(g, 6));
		// With the swap spent, the same drag changes nothing.
		phone.run("drag 344 1030 524 1030");
		assertEquals("TRBIDGE", row(g, 6));
	}

	@Test
	public void levelEndStoresBestAndStarsAndOpensTheNext() throws Exception {
		GameScreen g = level1(true, 0);
		// keep rows 1 and 2 and the C, A, T of column 0: nine letters are left after GARDEN
		for (int x = 0; x < 7; x++)
			for (int y = 0; y < 7; y++)
				if (y > 2 && x > 0 || y == 0)
					g.board.cells[x][y].setLetter("");
		// GARDEN leaves too few letters to go on, so the level waits at its end.
		phone.run("drag 344 1730 1244 1730");
		Sprite skip = find("end");
		double min = 100, max = 0;
		// Over 250 steps of 16 frames the end button blinks between below 21 and above 94 per cent
		// opacity.
		for (int i = 0; i < 250; i++) {
			phone.frames(16);
			min = Math.min(min, skip.getOpacity());
			max = Math.max(max, skip.getOpacity());
		}
		assertTrue(min < 21 && max > 94);
		int good = plays("finitoBene");
		phone.run("tap 1338 2490");
		idle(4);
		assertEquals(good + 1, plays("finitoBene"));
		// No best was stored, so 56 is shown as a new record.
		assertTrue(texts().containsAll(asList("56", "NEW RECORD")));
		assertEquals(56, prefs().getInt("recordLivelloEN1", 0));
		assertEquals(1, prefs().getInt("stelleLivelloEN1", 0));
		assertEquals(1, prefs().getInt("ultimoLivelloSuperatoEN", 0));
		// Continue, then play: level select now offers level 2.
		phone.run("tap 720 940");
		phone.run("tap 720 1250");
		assertTrue(texts().contains("2"));
	}

	@Test
	public void levelEndsPastItsTargetOrWithoutMovesOrWords() throws Exception {
		GameScreen g = level1(true, 0);
		// The drag crosses row 0 left to right and row 1 right to left, a fourteen-letter word
		// worth 195.
		phone.run("drag 344 2080 1244 2080 1244 1905 344 1905");
		assertEquals(14 + 195, g.score);
		assertTrue(g.reshuffled);
		// 209 is past 149, the 99 per cent mark of 150, so all three stars are stored.
		assertEquals(3, prefs().getInt("stelleLivelloEN1", 0));
		AppState.gameScreen.refreshLevel(1);
		idle(8);
		g = (GameScreen) AppState.screenLayer;
		// Eight decrements from 9 leave one round, which the next word uses up, ending the level.
		for (int i = 0; i < 8; i++)
			g.timerBar.decrementRound();
		phone.run("drag 344 1730 1244 1730");
		assertTrue(g.reshuffled);
		AppState.gameScreen.refreshLevel(1);
		idle(8);
		g = (GameScreen) AppState.screenLayer;
		// Only row 2 and the letter at column 0, row 4 are kept, so after GARDEN no word is left
		// on the board.
		for (int x = 0; x < 7; x++)
			for (int y = 0; y < 7; y++)
				if (y != 2 && (x > 0 || y != 4))
					g.board.cells[x][y].setLetter("");
		phone.run("drag 344 1730 1244 1730");
		assertEquals("______C", row(g, 6));
		assertTrue(g.reshuffled);
	}

	@Test
	public void refreshStartsTheLevelAgainAndBackLeaves() throws Exception {
		GameScreen g = level1(true, 0);
		// The refresh button starts a new screen with the same opening board.
		phone.run("tap 1190 2490");
		assertNotSame(g, AppState.screenLayer);
		assertEquals("CCONVER", row((GameScreen) AppState.screenLayer, 0));
		phone.run("key back");
		assertTrue(AppState.screenLayer instanceof IntroScreen);
	}

	@Test
	public void starsLightAtAThirdTwoThirdsAnd99PerCent() throws Exception {
		MainActivityTest.returningPlayer();
		StarBar bar = new StarBar(150);
		// Pairs of score and expected stars for a target of 150: a third is 50, two thirds 99, and
		// 99 per cent is reached at 149.
		int[][] cases = {{49, 0}, {50, 1}, {98, 1}, {99, 2}, {148, 2}, {149, 3}};
		for (int[] c : cases) {
			bar.setScore(c[0], 150);
			assertEquals(c[1], bar.getStarCount());
		}
	}
}
