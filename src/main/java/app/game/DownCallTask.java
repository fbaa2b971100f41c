/*
 * Forwards a touch-down at the cutscene's currentX and currentY to its gameScreen, with true as
 * the last argument.
 */
package app.game;

final class DownCallTask implements Runnable {
	final GameScreen.Cutscene enclosing;
	DownCallTask(GameScreen.Cutscene enclosing) {
		this.enclosing = enclosing;
	}
	@Override
	public final void run() {
		this.enclosing.gameScreen.touchDown(this.enclosing.currentX, this.enclosing.currentY, true);
	}
}
