// Stand-in for the engine's input multiplexer: hands each event to its processors in order until one takes it.
package engine;

import java.util.ArrayList;

public class InputMultiplexer implements InputProcessor {
	private final ArrayList<InputProcessor> processors = new ArrayList<>();

	public void addProcessor(InputProcessor processor) {
		processors.add(processor);
	}

	@Override
	public boolean keyDown(int keycode) {
		for (InputProcessor p : processors)
			if (p.keyDown(keycode))
				return true;
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		for (InputProcessor p : processors)
			if (p.keyTyped(character))
				return true;
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		for (InputProcessor p : processors)
			if (p.touchDown(x, y, pointer, button))
				return true;
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		for (InputProcessor p : processors)
			if (p.touchDragged(x, y, pointer))
				return true;
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		for (InputProcessor p : processors)
			if (p.touchUp(x, y, pointer, button))
				return true;
		return false;
	}
}
