/*
 * When run, sends the game screen back to its menu through showMenu.
 */
package app.game;

import app.state.AppState;

public final class BackTask implements Runnable {
	@Override
	public final void run() {
		AppState.gameScreen.showMenu();
	}
}
