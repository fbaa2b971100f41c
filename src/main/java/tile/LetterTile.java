package tile;

import app.state.AppState;
import game.sprites.Sprite;

/**
 * A square of the board and its letter ("" when empty). active: it can be picked next, as
 * Board.updateCells works out; neighbor: it borders open space. A picked tile is flipped.
 */
public class LetterTile extends Sprite {
	public boolean active;
	public boolean neighbor;
	private boolean flipped;

	// x, y: its lower-left corner.
	public LetterTile(int x, int y) {
		super(AppState.regionMap.get("tessera"), "tessera", "", 160, 160, x, y);
		text = "";
	}

	public String getLetter() {
		return text;
	}

	public void setLetter(String letter) {
		text = letter;
	}

	// Picked.
	public boolean isActive() {
		return flipped;
	}

	public void setFlipped(boolean flipped) {
		this.flipped = flipped;
	}

	// Refuses a tile without a letter or one that cannot be picked next.
	public boolean trySelect(boolean flipped) {
		if (!active || text.length() == 0)
			return false;
		setFlipped(flipped);
		return true;
	}
}
