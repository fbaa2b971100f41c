package input;

import app.game.AboutScreen;
import app.game.AvatarScreen;
import app.game.GameScreen;
import app.game.IntroScreen;
import app.game.InviteScreen;
import app.game.LevelSelectScreen;
import app.game.LoaderScene;
import app.game.PlayersScreen;
import app.game.SettingsScreen;
import app.game.SpecialMovesScene;
import app.game.WheelScreen;
import app.scene.BaseScreen;
import app.state.AppState;

import engine.ApplicationListener;
import engine.Engine;
import engine.InputProcessor;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.function.Supplier;

/**
 * The game's application listener: it builds the screens, runs their frames, hands them the input
 * and keeps the way back.
 */
public final class Controls implements ApplicationListener, InputProcessor {
	// How to rebuild each screen that led to the current one, newest last.
	private final ArrayDeque<Supplier<BaseScreen>> history = new ArrayDeque<>();
	private Supplier<BaseScreen> current;
	private static final Supplier<BaseScreen> LEVELS = LevelSelectScreen::new;

	@Override
	public void create() {
		AppState.gameScreen = this;
		AppState.imageCache = new HashMap<>();
		AppState.fontCache = new HashMap<>();
		// the loader sets it again once it is done
		AppState.paused = false;
		show(LoaderScene::new, false);
	}

	@Override
	public void resize(int width, int height) {
		if (AppState.screenLayer != null)
			AppState.screenLayer.resize(width, height);
	}

	@Override
	public void render() {
		if (AppState.screenLayer == null)
			return;
		AppState.screenLayer.render();
		// The loader sets paused once everything is loaded.
		if (AppState.screenLayer instanceof LoaderScene && AppState.paused)
			showMenu();
	}

	@Override
	public void pause() {
		if (AppState.screenLayer != null)
			AppState.screenLayer.onPause();
	}

	@Override
	public void dispose() {
	}

	// The BACK of a screen that paused the game (the shop) leaves it; the engine calls this too
	// when the app comes back to the front, and then nothing changes.
	@Override
	public void resume() {
		if (AppState.screenLayer instanceof SpecialMovesScene)
			goBack();
	}

	// Builds the next screen and makes it current; input waits while it is being built.
	// Building the current screen again (a world page, a second call) keeps its way back.
	private void show(Supplier<BaseScreen> next, boolean keepWayBack) {
		AppState.isLoading = true;
		Engine.input.setInputProcessor(this);
		try {
			BaseScreen screen = next.get();
			if (keepWayBack && current != null && screen.getClass() != AppState.screenLayer.getClass())
				history.addLast(current);
			AppState.screenLayer = screen;
			current = next;
		} finally {
			AppState.isLoading = false;
		}
	}

	public void goBack() {
		if (!history.isEmpty())
			show(history.removeLast(), false);
	}

	public void showMenu() {
		history.clear();
		show(IntroScreen::new, false);
	}

	public void startGame() {
		showLevelSelect();
	}

	public void startGame(int level) {
		show(() -> new GameScreen(level), false);
	}

	// Coming back to a level select on the way back (the wheel's back key) keeps its own way back.
	public void showLevelSelect() {
		boolean back = history.contains(LEVELS);
		while (back && history.removeLast() != LEVELS)
			;
		show(LEVELS, !back);
	}

	public void startLevel(int level) {
		show(() -> new GameScreen(level), true);
	}

	public void refreshLevel(int level) {
		show(() -> new GameScreen(level), false);
	}

	public void showShop() {
		show(SpecialMovesScene::new, true);
	}

	public void showWheel() {
		show(WheelScreen::new, true);
	}

	public void openSettings() {
		show(SettingsScreen::new, true);
	}

	public void openInfo() {
		show(AboutScreen::new, true);
	}

	public void openHiddenScreen() {
		show(AvatarScreen::new, true);
	}

	public void openCreateGame() {
		show(InviteScreen::new, true);
	}

	public void openJoinGame() {
		show(PlayersScreen::new, true);
	}

	// Input goes to the current screen, not while one is being built.
	private static boolean screenTakesInput() {
		return !AppState.isLoading && AppState.screenLayer != null;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (!screenTakesInput())
			return false;
		AppState.screenLayer.onKeyDown(keycode);
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (!screenTakesInput())
			return false;
		AppState.screenLayer.touchDown(x, y, pointer, button);
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (!screenTakesInput())
			return false;
		AppState.screenLayer.touchMoved(x, y, pointer);
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (!screenTakesInput())
			return false;
		AppState.screenLayer.touchUp(x, y, pointer, button);
		return true;
	}
}
