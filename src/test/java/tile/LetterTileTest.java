/*
 * Robolectric tests of how a board of letter tiles takes picks: setup fills every cell with "A",
 * then each test tries picks by index and checks which tiles the board reports as active or
 * picked.
 */
package tile;

import game.core.Board;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import wordgame.PuzzleLevels;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxxhdpi")
public class LetterTileTest {
	Board board = new Board();
	LetterTile[][] cells = board.cells;

	@Before
	public void fullBoard() {
		board.setup(new ArrayList<>(), new PuzzleLevels().new Level(0, 10, 150, 1, ""));
		for (LetterTile[] column : cells)
			for (LetterTile t : column)
				t.setLetter("A");
		board.updateCells();
	}

	@Test
	public void onlyTheLastPickedTilesNeighboursCanBePickedNext() {
		// Trace: [3][3] is taken; [5][3] is two steps off in the first index, so it is refused and
		// stays inactive; [4][4] touches [3][3] diagonally and is taken, and from it [5][3] is
		// diagonal, so it is taken too, making three picks.
		assertTrue(cells[3][3].trySelect(true));
		board.updateCells();
		assertFalse(cells[5][3].trySelect(true));
		assertFalse(cells[5][3].isActive());
		assertTrue(cells[4][4].trySelect(true));
		board.updateCells();
		assertTrue(cells[5][3].trySelect(true));
		assertEquals(3, board.getActiveCells().size());
		// Unflipping the last pick drops it from the active list, 3 to 2; reset then empties the
		// list, and a far tile such as [0][6] may start a new pick.
		cells[5][3].setFlipped(false);
		assertEquals(2, board.getActiveCells().size());
		board.reset();
		assertEquals(0, board.getActiveCells().size());
		assertTrue(cells[0][6].trySelect(true));
	}

	@Test
	public void tilesBesideOpenSpaceJoinThroughItButEmptySquaresAreRefused() {
		cells[3][3].setLetter("");
		cells[6][0].setLetter("");
		assertTrue(cells[0][2].trySelect(true));
		board.updateCells();
		// With [3][3] and [6][0] blank, picking [0][2] leaves [6][6], [2][2] and blank [6][0]
		// active but not [1][5], and the blank tile still refuses a pick.
		assertTrue(cells[6][6].active);
		assertTrue(cells[2][2].active);
		assertFalse(cells[1][5].active);
		assertTrue(cells[6][0].active);
		assertFalse(cells[6][0].trySelect(true));
		assertTrue(cells[4][4].trySelect(true));
	}
}
