/*
 * Lets the player pick a multiplayer display name and avatar before creating or joining a match.
 * The constructor loads the saved name and avatar index from preferences into Progress, then
 * builds the labels, arrow buttons, avatar sprite and an upper-casing text field, and turns input
 * on. Releasing on an arrow steps the avatar index with wrap-around and swaps the avatar sprite.
 * Pressing the sprite tagged crea or unisciti copies the typed name into Progress, saves both
 * values, turns input off and opens the create or join screen. Back and escape return through
 * goBack.
 */
package app.game;

import android.view.KeyEvent;

import app.scene.BaseScreen;
import app.state.AppState;
import app.state.AssetManager;
import com.ralnoria.superwords.main.MainActivity;
import game.core.HexColor;
import game.sprites.Sprite;
import game.input.InputEvent;
import game.input.InputListener;
import game.ui.TextField;
import widgets.Button;
import platform.InputProcessor;
import backend.Preferences;
import engine.Engine;
import wordgame.StringDecoder;

public final class AvatarScreen extends BaseScreen {

	// Text field that forces the typed and assigned text to upper case
	public final class UppercaseTextField extends TextField {
		/**
		 * Only keyTyped is overridden; all other key handling comes unchanged from
		 * TextField.DefaultListener.
		 */
		final class UppercaseInputHandler extends TextField.DefaultListener {
			@Override
			public final boolean keyTyped(InputEvent event, char character) {
				return super.keyTyped(event, Character.toUpperCase(character));
			}
		}

		public UppercaseTextField(Config config) {
			super(config);
		}

		@Override
		protected final InputListener createInputHandler() {
			return new UppercaseInputHandler();
		}

		/**
		 * The text must not be null, because it is upper-cased before it is passed on.
		 */
		@Override
		public final void setText(String text) {
			super.setText(text.toUpperCase());
		}
	}

	UppercaseTextField nameInput;
	/**
	 * Highest avatar index: with the wrap in onTouchUp, indices run from 0 to 17 inclusive.
	 */
	int avatarCount = 17;
	/**
	 * Sprite of the avatar now shown; an arrow release replaces it rather than changing it.
	 */
	Sprite avatarSprite;

	public AvatarScreen() {

		initScene();

		// Reads the saved name and avatar index first, because the avatar key and the text field
		// below are built from them.
		Preferences prefs = Engine.EventBus.preferences();
		app.state.Progress.displayName = prefs.getString("multiNomeGiocatore");
		app.state.Progress.selectedLevel = prefs.getInteger("multiIcona");

		this.backdrop = new Sprite("schermata-sfondo", "", 1440, 2560, 0, 0);
		this.backdrop.setVisible(true);

		Sprite titleSprite = new Sprite("fontPrincipale", "PARTITA MULTIPLAYER",
				720, 2515, 0.58, new HexColor("#FFFFFF", 255), true);
		sprites.add(titleSprite);

		Sprite nicknamePrompt = new Sprite("fontPrincipale",
				StringDecoder.decode("SPECIFICA IL TUO NOME"), 720, 2300, 0.8,
				new HexColor("#FFFFFF", 255), true);
		sprites.add(nicknamePrompt);

		Sprite avatarPrompt = new Sprite("fontPrincipale",
				StringDecoder.decode("IL TUO AVATAR"), 720, 1860, 0.8,
				new HexColor("#FFFFFF", 255), true);
		sprites.add(avatarPrompt);

		// The region key is "e" plus the index padded to two digits, so index 5 gives "e05" and
		// index 12 gives "e12".
		String avatar = "e" + String.format("%02d", app.state.Progress.selectedLevel);
		this.avatarSprite = new Sprite(AppState.regionMap.get(avatar), avatar, "",
				(int) Math.round(256.0), (int) Math.round(256.0), 590, 1480);
		sprites.add(this.avatarSprite);

		Button prevButton = new Button(AppState.regionMap.get("lev-meno"),
				"lev-meno", (int) Math.round(151.6), (int) Math.round(220.0),
				380, 1500);
		prevButton.refresh();
		prevButton.setRadius(15.0);
		prevButton.setVisible(true);
		// onTouchUp matches this tag to step the avatar index down, and "succ" on the other arrow
		// to step it up.
		prevButton.setTag("prec");
		sprites.add(prevButton);

		Button nextButton = new Button(AppState.regionMap.get("lev-piu"),
				"lev-piu", (int) Math.round(151.6), (int) Math.round(220.0),
				900, 1500);
		nextButton.refresh();
		nextButton.setRadius(15.0);
		nextButton.setVisible(true);
		nextButton.setTag("succ");
		sprites.add(nextButton);

		Sprite createButton = new Sprite("fontPrincipale",
				StringDecoder.decode("CREA"), 300, 1250, 0.8,
				new HexColor("#FFFFFF", 255), false);
		// The create and join controls are plain text sprites; onTouchDown finds them only by
		// their tags.
		createButton.setTag("crea");
		sprites.add(createButton);

		Sprite joinButton = new Sprite("fontPrincipale",
				StringDecoder.decode("UNISCITI"), 800, 1250, 0.8,
				new HexColor("#FFFFFF", 255), false);
		joinButton.setTag("unisciti");
		sprites.add(joinButton);

		TextField.Config textConfig = new TextField.Config();
		textConfig.font = AssetManager.loadFont("fontPrincipaleLargo", 1.0,
				new HexColor("#FFFFFF", 255));
		textConfig.font.toStyle().setScale(1.1f);
		textConfig.color = new HexColor("#FFFFFF", 180).color;

		this.nameInput = new UppercaseTextField(textConfig);
		this.nameInput.init();
		this.nameInput.layout();
		this.nameInput.setSize(1440.0f, 70.0f);
		this.nameInput.setText(app.state.Progress.displayName);
		// Puts the cursor after the loaded name, so typing appends to it.
		this.nameInput.setCursorPosition(app.state.Progress.displayName
				.length());
		// Added to sceneRoot rather than to sprites, so it is updated and drawn only through
		// drawExtras.
		sceneRoot.addActor(this.nameInput);

		InputProcessor input = Engine.input;
		// Input is turned on so the field receives typing; both match actions turn it off again
		// before switching screens.
		input.setActive(true);

		addBackButton();
		AssetManager.updateStageSize(this);

		MainActivity main = AppState.mainHelper;
		// The activity may be absent, so the banner is hidden only when it exists.
		if (main != null) {
			main.hideBanner();
		}
	}

	@Override
	public final void onKeyDown(int keyCode) {
		// Escape and back both leave through goBack; all other keys are ignored.
		switch (keyCode) {
		case KeyEvent.KEYCODE_ESCAPE:
		case KeyEvent.KEYCODE_BACK:
			AppState.gameScreen.goBack();
			break;
		}
	}

	@Override
	public final void drawExtras() {
		// act runs before draw so the field's state is up to date when it is drawn.
		sceneRoot.act();
		sceneRoot.draw();
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onTouchDown(float x, float y, int pointer, int button) {
		for (Sprite sprite : this.sprites) {
			if (!sprite.contains(x, y)) {
				continue;
			}
			if (sprite.getTag().equals("crea")) {
				// Takes the typed name, turns input off, then stores the name and avatar index and
				// flushes them before the screen changes.
				app.state.Progress.displayName = this.nameInput.getText();
				Engine.input.setActive(false);
				Preferences prefs = Engine.EventBus.preferences();
				prefs.putString("multiNomeGiocatore",
						app.state.Progress.displayName);
				prefs.putInteger(app.state.Progress.selectedLevel, "multiIcona");
				prefs.flush();
				AppState.gameScreen.openCreateGame();
			}
			if (sprite.getTag().equals("unisciti")) {
				app.state.Progress.displayName = this.nameInput.getText();
				Engine.input.setActive(false);
				Preferences prefs = Engine.EventBus.preferences();
				prefs.putString("multiNomeGiocatore",
						app.state.Progress.displayName);
				prefs.putInteger(app.state.Progress.selectedLevel, "multiIcona");
				prefs.flush();
				AppState.gameScreen.openJoinGame();
			}
			return;
		}
	}

	@Override
	public final void onTouchMoved(float x, float y) {
	}

	@Override
	public final void onTouchUp(float x, float y, int pointer, int button) {
		for (Sprite sprite : this.sprites) {
			if (sprite.contains(x, y)) {
				if (sprite.getTag().equals("prec")) {
					// Steps down with wrap: index 0 becomes -1 and then avatarCount, 17, so the
					// new key is "e17".
					app.state.Progress.selectedLevel--;
					if (app.state.Progress.selectedLevel < 0) {
						app.state.Progress.selectedLevel = this.avatarCount;
					}
					// The swap is queued in spritesToRemove and spritesToAdd rather than editing
					// sprites inside the loop that iterates it.
					spritesToRemove.add(this.avatarSprite);
					this.avatarSprite = new Sprite(
							AppState.regionMap.get("e"
									+ String.format("%02d",
											app.state.Progress.selectedLevel)),
							"e" + String.format("%02d",
									app.state.Progress.selectedLevel), "",
							(int) Math.round(256.0), (int) Math.round(256.0),
							590, 1480);
					spritesToAdd.add(this.avatarSprite);
				}
				if (sprite.getTag().equals("succ")) {
					// Steps up with wrap: index 17 becomes 18 and then 0, so the new key is "e00".
					app.state.Progress.selectedLevel++;
					if (app.state.Progress.selectedLevel > this.avatarCount) {
						app.state.Progress.selectedLevel = 0;
					}
					spritesToRemove.add(this.avatarSprite);
					this.avatarSprite = new Sprite(
							AppState.regionMap.get("e"
									+ String.format("%02d",
											app.state.Progress.selectedLevel)),
							"e" + String.format("%02d",
									app.state.Progress.selectedLevel), "",
							(int) Math.round(256.0), (int) Math.round(256.0),
							590, 1480);
					spritesToAdd.add(this.avatarSprite);
				}
			}
		}
	}
}
