// Stand-in for the engine's stage: holds its actors (text fields) and sends typed keys to the one with keyboard focus; it draws nothing.
package game.ui;

import engine.InputProcessor;
import game.input.InputEvent;
import graphics.StretchViewport;

import java.util.ArrayList;

public class Stage implements InputProcessor {
	private final ArrayList<TextField> actors = new ArrayList<>();
	private TextField keyboardFocus;

	// The stand-in stage takes no touches, so it needs nothing from its viewport.
	public void setViewport(StretchViewport viewport) {
	}

	// An added text field takes the keyboard focus.
	public void addActor(TextField actor) {
		actors.add(actor);
		keyboardFocus = actor;
	}

	public ArrayList<TextField> getActors() {
		return actors;
	}

	public void act() {
	}

	public void draw() {
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return keyboardFocus != null && keyboardFocus.getListener().keyTyped(new InputEvent(), character);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}
}
