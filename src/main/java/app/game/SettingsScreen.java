/*
 * Builds a settings screen with two rows of three flag buttons, one row choosing the interface
 * language and one the word language, plus three text labels and a back button. The constructor
 * fills the inherited sprites list and then calls refreshLabels, so button opacities and label
 * texts match Progress.appLanguage and Progress.levelLanguage. Touches reach onTouchUp through
 * BaseScreen.touchUp, which first converts the point to world coordinates. Each button is
 * recognised only by its tag string; a match updates Progress, reloads text or dictionaries,
 * refreshes the labels and saves settings. Back and Escape keys hand control to
 * AppState.gameScreen.goBack.
 */
package app.game;

import android.view.KeyEvent;

import app.scene.BaseScreen;

import app.state.AppState;
import app.state.AssetManager;
import app.state.Progress;

import widgets.Button;

import game.sprites.Sprite;

import game.core.HexColor;

import wordgame.EnglishDictionary;
import wordgame.ItalianDictionary;
import wordgame.PortugueseDictionary;
import wordgame.StringDecoder;


public final class SettingsScreen extends BaseScreen {

	// Pulsanti
	Button gbAppButton;
	Button itAppButton;
	Button ptAppButton;
	Button gbParoleButton;
	Button itParoleButton;
	Button ptParoleButton;

	// Scritte
	Sprite settingsTitle;
	Sprite appLanguageTitle;
	Sprite wordsLanguageTitle;

	/**
	 * Coordinates are in a 1440 by 2560 world: the app-language row sits at y 2016 and the
	 * word-language row at y 1766, with buttons 220 apart on x (730, 950, 1170) and each 180 by
	 * 137.
	 */
	public SettingsScreen() {
		// Sfondo
		backdrop = new Sprite("schermata-sfondo", "", 1440, 2560, 0, 0);
		backdrop.setStatic(true);

		// The tag set here is the only key onTouchUp uses to tell buttons apart, so a tag and its
		// string in onTouchUp must change together.
		gbAppButton = new Button(AppState.regionMap.get("gb"), "gb", 180, 137, 730, 2016);
		gbAppButton.show();
		gbAppButton.setTag("linguaAppEN");
		sprites.add(gbAppButton);

		itAppButton = new Button(AppState.regionMap.get("it"), "it", 180, 137, 950, 2016);
		itAppButton.show();
		itAppButton.setTag("linguaAppIT");
		sprites.add(itAppButton);

		ptAppButton = new Button(AppState.regionMap.get("pt"), "pt", 180, 137, 1170, 2016);
		ptAppButton.show();
		ptAppButton.setTag("linguaAppPT");
		sprites.add(ptAppButton);

		gbParoleButton = new Button(AppState.regionMap.get("gb"), "gb", 180, 137, 730,
				1766);
		gbParoleButton.show();
		gbParoleButton.setTag("linguaParoleEN");
		sprites.add(gbParoleButton);

		itParoleButton = new Button(AppState.regionMap.get("it"), "it", 180, 137, 950,
				1766);
		itParoleButton.show();
		itParoleButton.setTag("linguaParoleIT");
		sprites.add(itParoleButton);

		ptParoleButton = new Button(AppState.regionMap.get("pt"), "pt", 180, 137, 1170,
				1766);
		ptParoleButton.show();
		ptParoleButton.setTag("linguaParolePT");
		sprites.add(ptParoleButton);

		// Inizializzo le stringhe
		settingsTitle = new Sprite("fontPrincipale", "", 720, 2500, 0.58,
				new HexColor("#FFFFFF", 255), true);
		sprites.add(settingsTitle);

		appLanguageTitle = new Sprite("fontPrincipale", "", 50, 2100, 0.46,
				new HexColor("#FFFFFF", 255), false);
		sprites.add(appLanguageTitle);

		wordsLanguageTitle = new Sprite("fontPrincipale", "", 50, 1850, 0.46,
				new HexColor("#FFFFFF", 255), false);
		sprites.add(wordsLanguageTitle);
		// The labels start with empty text, and refreshLabels fills them; it must run after all
		// six buttons exist because it also sets their opacity.
		refreshLabels();

		// Aggiorno la stage
		AssetManager.updateStageSize(this);
		// mainHelper may be null, so the banner is hidden only when it exists.
		if (AppState.mainHelper != null)
			AppState.mainHelper.hideBanner();
		AppState.enabled = false;

		// Torna indietro
		addBackButton();
	}

	/**
	 * Highlights the selected flag in each row at opacity 100 and dims the other two to 30; for
	 * example, appLanguage "PT" gives gb 30, it 30 and pt 100. A language value other than IT, EN
	 * or PT matches no branch and leaves the opacities as they were. The label texts are set again
	 * on each call, so they follow a change of app language.
	 */
	private void refreshLabels() {
		if (Progress.appLanguage.equals("IT")) {
			gbAppButton.setOpacity(30.0);
			itAppButton.setOpacity(100.0);
			ptAppButton.setOpacity(30.0);
		}
		if (Progress.appLanguage.equals("EN")) {
			gbAppButton.setOpacity(100.0);
			itAppButton.setOpacity(30.0);
			ptAppButton.setOpacity(30.0);
		}
		if (Progress.appLanguage.equals("PT")) {
			gbAppButton.setOpacity(30.0);
			itAppButton.setOpacity(30.0);
			ptAppButton.setOpacity(100.0);
		}

		if (Progress.levelLanguage.equals("IT")) {
			gbParoleButton.setOpacity(30.0);
			itParoleButton.setOpacity(100.0);
			ptParoleButton.setOpacity(30.0);
		}
		if (Progress.levelLanguage.equals("EN")) {
			gbParoleButton.setOpacity(100.0);
			itParoleButton.setOpacity(30.0);
			ptParoleButton.setOpacity(30.0);
		}
		if (Progress.levelLanguage.equals("PT")) {
			gbParoleButton.setOpacity(30.0);
			itParoleButton.setOpacity(30.0);
			ptParoleButton.setOpacity(100.0);
		}

		settingsTitle.setWrapWidth(720.0);
		settingsTitle.setText(StringDecoder.decode("SETTINGS"));

		appLanguageTitle.setText(StringDecoder.decode("APP LANGUAGE"));

		wordsLanguageTitle.setText(StringDecoder.decode("WORDS LANGUAGE"));
	}

	@Override
	public final void onKeyDown(int keyCode) {
		switch (keyCode) {
			// Back and Escape take the same path.
			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_ESCAPE:
				AppState.gameScreen.goBack();
				break;
		}
	}

	/**
	 * This is overridden empty because the BaseScreen default throws, and touchDown calls this
	 * hook on every press.
	 */
	@Override
    public final void onTouchDown(float touchX, float touchY, int pointer, int button) {
    }

	@Override
    public final void onTouchUp(float touchX, float touchY, int pointer, int button) {
    	// Every sprite under the release point is checked against every tag, and a sprite whose
    	// tag matches none of them does nothing.
    	for (Sprite spr:sprites)
			if (spr.contains(touchX, touchY)) {

				// For an app-language change, the decoder is reset and its word list reloaded
				// before refreshLabels runs, so the new labels come from the new language.
				if (spr.getTag().equals("linguaAppEN")) {
					Progress.appLanguage = "EN";
					StringDecoder.resetLanguage();
					StringDecoder.reloadWordList();
					refreshLabels();
					AssetManager.saveSettings();
				}

				 if (spr.getTag().equals("linguaAppIT")) {
					Progress.appLanguage = "IT";
					StringDecoder.resetLanguage();
					StringDecoder.reloadWordList();
					refreshLabels();
					AssetManager.saveSettings();
				}

				 if (spr.getTag().equals("linguaAppPT")) {
					Progress.appLanguage = "PT";
					StringDecoder.resetLanguage();
					StringDecoder.reloadWordList();
					refreshLabels();
					AssetManager.saveSettings();
				}


				// For a word-language change, the matching dictionary is loaded only while its
				// loaded flag is false. The resource loader is then reset and reloaded and the
				// decoder's dictionaries rebuilt, with settings saved both before and after.
				if (spr.getTag().equals("linguaParoleEN")) {
					Progress.levelLanguage = "EN";
					AssetManager.saveSettings();
					refreshLabels();

					// Reset languages
					if (!EnglishDictionary.loaded)
						StringDecoder.english.load();

					AppState.resourceLoader.reset();
					AppState.resourceLoader.reload();
					StringDecoder.reloadDictionaries();
					AssetManager.saveSettings();
				}


                if (spr.getTag().equals("linguaParoleIT")) {
					Progress.levelLanguage = "IT";
					AssetManager.saveSettings();
					refreshLabels();

					// Reset languages
					if (!ItalianDictionary.loaded)
						StringDecoder.italian.load();

					AppState.resourceLoader.reset();
					AppState.resourceLoader.reload();
					StringDecoder.reloadDictionaries();
					AssetManager.saveSettings();
				}

                if (spr.getTag().equals("linguaParolePT")) {
					Progress.levelLanguage = "PT";
					AssetManager.saveSettings();
					refreshLabels();

					// Reset languages
					if (!PortugueseDictionary.loaded)
						StringDecoder.portuguese.load();

					AppState.resourceLoader.reset();
					AppState.resourceLoader.reload();
					StringDecoder.reloadDictionaries();
					AssetManager.saveSettings();
				}
			}
	}

	/**
	 * This is left empty for the same reason: touchMoved always calls this hook.
	 */
	@Override
    public final void onTouchMoved(float touchX, float touchY) {
    }

	@Override
    public final void onPause() {
    }

	/**
	 * This is overridden empty so that render, which calls drawExtras every frame, does not reach
	 * the throwing default.
	 */
	@Override
    public final void drawExtras() {
    }
}
