/*
 * Forwards a touch-move at the cutscene's currentX and currentY to its gameScreen, with true as
 * the last argument.
 */
package app.game;

final class MoveCallTask implements Runnable {
	final GameScreen.Cutscene enclosing;
	MoveCallTask(GameScreen.Cutscene enclosing) {
		this.enclosing = enclosing;
	}
	@Override
	public final void run() {
		this.enclosing.gameScreen.touchMove(this.enclosing.currentX, this.enclosing.currentY, true);
	}
}
