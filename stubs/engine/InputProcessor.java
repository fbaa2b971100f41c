// Stand-in for the engine's input processor: touches in view pixels (y down) and keys.
package engine;

public interface InputProcessor {
	boolean keyDown(int keycode);

	boolean keyTyped(char character);

	boolean touchDown(int x, int y, int pointer, int button);

	boolean touchDragged(int x, int y, int pointer);

	boolean touchUp(int x, int y, int pointer, int button);
}
