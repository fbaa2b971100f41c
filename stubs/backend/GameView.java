// Stand-in for the engine's game view: draws nothing, and sends its touches and keys to the engine's input processor.
package backend;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import engine.ApplicationListener;
import engine.Engine;
import engine.InputProcessor;

public class GameView extends View {
	private final ApplicationListener listener;

	public GameView(Context context, ApplicationListener listener) {
		super(context);
		this.listener = listener;
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	// The view's size; the screen's until the view is laid out.
	public int width() {
		return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
	}

	public int height() {
		return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		listener.resize(w, h);
	}

	// View pixels, y down.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputProcessor processor = Engine.input.getProcessor();
		int x = (int) event.getX();
		int y = (int) event.getY();
		int pointer = event.getPointerId(event.getActionIndex());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			processor.touchDown(x, y, pointer, 0);
			break;
		case MotionEvent.ACTION_MOVE:
			processor.touchDragged(x, y, pointer);
			break;
		case MotionEvent.ACTION_UP:
			processor.touchUp(x, y, pointer, 0);
			break;
		}
		return true;
	}

	// Every key is the game's (back included); a key that types a character is also typed, delete as '\b'.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		InputProcessor processor = Engine.input.getProcessor();
		processor.keyDown(keyCode);
		int character = keyCode == KeyEvent.KEYCODE_DEL ? '\b' : event.getUnicodeChar();
		if (character != 0)
			processor.keyTyped((char) character);
		return true;
	}
}
