// Stand-in for the engine's input listener: takes no typed key unless a subclass does.
package game.input;

public class InputListener {
	public boolean keyTyped(InputEvent event, char character) {
		return false;
	}
}
