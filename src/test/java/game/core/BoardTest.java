/*
 * Tests Board's word placement on its 7×7 grid of cells, with PuzzleLevels.Level choosing the
 * layout mode and how many leading words are written backwards. board builds and fills a board, at
 * finds a letter's {column, row}, and assertChained checks that each letter touches the one
 * before, diagonals included.
 */
package game.core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import wordgame.PuzzleLevels;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxxhdpi")
public class BoardTest {

	// A level of the given layout mode whose first words (backwards many) are written backwards.
	static Board board(int backwards, int mode, String... words) {
		// Only the backwards count and the mode vary in these tests; the other Level arguments
		// stay fixed.
		PuzzleLevels.Level level = new PuzzleLevels().new Level(backwards, 10, 150, mode, "");
		Board b = new Board();
		// setup has to run before placeWord, which fills the cells it prepares.
		b.setup(new ArrayList<>(), level);
		for (String w : words)
			b.placeWord(w, level);
		return b;
	}

	// Where a letter lies, {column, row}.
	static int[] at(Board b, String letter) {
		// Returns the first match in column-major order, so test words use distinct letters.
		for (int x = 0; x < 7; x++)
			for (int y = 0; y < 7; y++)
				if (b.cells[x][y].getLetter().equals(letter))
					return new int[] {x, y};
		return null;
	}

	// Each letter of the word lies next to the one before, so the word can be picked.
	static void assertChained(Board b, String word) {
		for (int i = 1; i < word.length(); i++) {
			int[] p = at(b, word.substring(i - 1, i)), q = at(b, word.substring(i, i + 1));
			// Neighbours differ by at most one in both column and row: same, side or diagonal
			// square.
			assertTrue(word + " at " + i, Math.abs(p[0] - q[0]) <= 1 && Math.abs(p[1] - q[1]) <= 1);
		}
	}

	@Test
	public void rowsAndColumnsLevelWritesTheFirstWordsBackwards() {
		Board b = board(1, 1, "CAT", "DOG");
		// In mode 1, CAT runs reversed down column 6 from row 0, and DOG forwards along row 6 from
		// column 0.
		assertEquals("T", b.cells[6][0].getLetter());
		assertEquals("A", b.cells[6][1].getLetter());
		assertEquals("C", b.cells[6][2].getLetter());
		assertEquals("D", b.cells[0][6].getLetter());
		assertEquals("O", b.cells[1][6].getLetter());
		assertEquals("G", b.cells[2][6].getLetter());
		// 49 squares minus 6 letters leaves 43.
		assertEquals(43, b.remaining);
	}

	@Test
	public void longWordsFoldAndDiagonalLevelsStepUpAndRight() {
		Board b = board(0, 1, "ABCDEFGHIJKL");
		assertChained(b, "ABCDEFGHIJKL");
		// The 12 letters fold to fit the 7-wide grid, still chained, leaving 49 − 12 = 37.
		assertEquals(37, b.remaining);
		b = board(0, 3, "ABCDEF");
		int[] a = at(b, "A"), d = at(b, "D");
		// In mode 3, D is two columns right of A and one row lower in index, and F is four right
		// on that same row.
		assertArrayEquals(new int[] {a[0] + 2, a[1] - 1}, d);
		assertArrayEquals(new int[] {a[0] + 4, a[1] - 1}, at(b, "F"));
		assertChained(b, "ABCDEF");
	}

	@Test
	public void wordsThatFitNoLayoutAreDroppedUnlessShort() {
		Board b = board(0, 1);
		// free squares only at (0,0), (2,2), (4,4) and (6,6)
		for (int x = 0; x < 7; x++)
			for (int y = 0; y < 7; y++)
				b.cells[x][y].setLetter(x == y && x % 2 == 0 ? "" : "Z");
		PuzzleLevels.Level level = new PuzzleLevels().new Level(0, 10, 150, 1, "");
		// Six letters fit no layout on the four free squares, so none is placed.
		b.placeWord("LONGER", level);
		assertNull(at(b, "L"));
		// A short word goes onto free squares in order, so C, A and T fill the first three.
		b.placeWord("CAT", level);
		assertEquals("C", b.cells[0][0].getLetter());
		assertEquals("A", b.cells[2][2].getLetter());
		assertEquals("T", b.cells[4][4].getLetter());
		// The fourth free square stays empty.
		assertEquals("", b.cells[6][6].getLetter());
	}
}
