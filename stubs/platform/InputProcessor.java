// Stand-in for the engine's input: holds the processor the game view's events go to, and whether the on-screen keyboard is asked for.
package platform;

public class InputProcessor {
	private engine.InputProcessor processor;
	private boolean active;

	public void setInputProcessor(engine.InputProcessor processor) {
		this.processor = processor;
	}

	public engine.InputProcessor getProcessor() {
		return processor;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}
}
