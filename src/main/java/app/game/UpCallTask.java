/*
 * Forwards a touch-up at the cutscene's currentX and currentY to its gameScreen, passing true.
 */
package app.game;

final class UpCallTask implements Runnable {
	final GameScreen.Cutscene enclosing;
	UpCallTask(GameScreen.Cutscene enclosing) {
		this.enclosing = enclosing;
	}
	@Override
	public final void run() {
		this.enclosing.gameScreen.touchUp(this.enclosing.currentX, this.enclosing.currentY, true);
	}
}
