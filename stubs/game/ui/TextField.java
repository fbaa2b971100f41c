// Stand-in for the engine's text field: keeps its text and cursor; its listener edits the text as keys are typed; it draws nothing.
package game.ui;

import g2d.BitmapFont;
import game.input.InputEvent;
import game.input.InputListener;

public class TextField {
	public static class Style {
		public BitmapFont font;
		public graphics.Tint color;
	}

	public static class Config extends Style {
	}

	// Edits the text at the cursor: '\b' deletes the character before it, a printable character goes in.
	public class DefaultListener extends InputListener {
		@Override
		public boolean keyTyped(InputEvent event, char character) {
			if (character == '\b') {
				if (cursor == 0)
					return false;
				text = text.substring(0, cursor - 1) + text.substring(cursor);
				cursor--;
				return true;
			}
			if (Character.isISOControl(character))
				return false;
			text = text.substring(0, cursor) + character + text.substring(cursor);
			cursor++;
			return true;
		}
	}

	private final Style style;
	private InputListener listener;
	private String text = "";
	private int cursor;
	private float width;
	private float height;

	public TextField(Config config) {
		style = config;
	}

	protected InputListener createInputHandler() {
		return new DefaultListener();
	}

	public void init() {
		listener = createInputHandler();
	}

	public InputListener getListener() {
		return listener;
	}

	// Nothing to lay out: the stand-in draws nothing.
	public void layout() {
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void setCursorPosition(int cursor) {
		this.cursor = cursor;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		cursor = Math.min(cursor, text.length());
	}

	public Style getStyle() {
		return style;
	}
}
