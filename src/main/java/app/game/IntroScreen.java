/*
 * Builds the title screen: a backdrop, a tappable logo, a title, a play button with its label,
 * paired music and sound-effect toggles, and settings and info buttons. It then applies the saved
 * settings, restarts music if needed and starts the tip rotation. Each toggle pair shares one
 * position, and only the member matching Progress.musicOn or Progress.soundEffectsOn is visible.
 * Touches act on release in onTouchUp, which dispatches on sprite tags; drawExtras swaps in a new
 * tip whenever Tips asks for a refresh.
 */
package app.game;

import app.scene.BaseScreen;
import game.sprites.Sprite;
import app.state.AppState;
import app.state.AssetManager;
import app.state.Progress;
import app.tips.Tips;
import widgets.Button;
import game.core.HexColor;
import wordgame.StringDecoder;

public final class IntroScreen extends BaseScreen {

  private Sprite tipMessage = null;
  private Sprite tipLabel = null;
  /**
   * Counts logo taps made after the about screen was visited; exactly four such taps make the play
   * button open the hidden screen.
   */
  int logoTaps = 0;
  Button musicOnButton;
  Button musicOffButton;
  Button sfxOnButton;
  Button sfxOffButton;

  public IntroScreen() {

    Sprite sprite =
        new Sprite("schermata-sfondo", "", 1440, 2560, 0,
            0);
    backdrop = sprite;// viene letto durante il drawing
    sprite.setVisible(true);

    Sprite sprite2 =
        new Sprite(AppState.regionMap.get("icona-mia"),
            "icona-mia", "", 693,
            693, 370, 1800);
    sprite2.setTag("logo");
    sprites.add(sprite2);

    // The size is 512 * 0.99 = 506.88, rounded to 507 on both sides.
    Sprite sprite3 =
        new Button(AppState.regionMap.get("schermata-intro-bottone"),
            "schermata-intro-bottone",
            (int) Math.round(512 * 0.99),
            (int) Math.round(512 * 0.99), 470, 1000);
    sprite3.setVisible(true);
    sprite3.setTag("1");
    sprites.add(sprite3);

    Sprite sprite4 =
        new Sprite("fontPrincipale", "SUPERWORDS",
            720, 1780, 0.42,
            new HexColor("#FFFFFF", 170), true);
    sprites.add(sprite4);

    Sprite sprite5 =
        new Sprite("fontPrincipaleLargo", StringDecoder.decode("PLAY"),
            720, 940, 0.79f,
            new HexColor("#FFFFFF", 220), true);
    sprites.add(sprite5);

    // Toggle buttons are 384 * 0.494 = 189.696, rounded to 190 pixels square. Each on/off pair
    // shares the same position, so showing one and hiding the other swaps the icon in place.
    musicOnButton =
        new Button(AppState.regionMap
            .get("schermata-intro-bottone-musica-on"),
            "schermata-intro-bottone-musica-on",
            (int) Math.round(384 * 0.494),
            (int) Math.round(384 * 0.494), 100,
            80);
    musicOnButton.setVisible(false);
    musicOnButton.setTag("2");
    sprites.add(musicOnButton);

    musicOffButton =
        new Button(AppState.regionMap
            .get("schermata-intro-bottone-musica-off"),
            "schermata-intro-bottone-musica-off",
            (int) Math.round(384 * 0.494),
            (int) Math.round(384 * 0.494), 100,
            80);
    musicOffButton.setVisible(false);
    musicOffButton.setTag("2a");
    sprites.add(musicOffButton);

    sfxOnButton =
        new Button(AppState.regionMap.get("schermata-intro-bottone1"),
            "schermata-intro-bottone1",
            (int) Math.round(384 * 0.494),
            (int) Math.round(384 * 0.494), 360, 80);
    sfxOnButton.setVisible(false);
    sfxOnButton.setTag("3");
    sprites.add(sfxOnButton);

    sfxOffButton =
        new Button(AppState.regionMap
            .get("schermata-intro-bottone1a"),
            "schermata-intro-bottone1a",
            (int) Math.round(384 * 0.494),
            (int) Math.round(384 * 0.494), 360, 80);
    sfxOffButton.setVisible(false);
    sfxOffButton.setTag("3a");
    sprites.add(sfxOffButton);

    // load settings
    AssetManager.loadSettings();

    // Relies on loadSettings having filled Progress first; the visibility chosen here is what
    // onTouchUp checks to decide which member of each pair reacts.
    if (Progress.musicOn) {
      musicOnButton.setVisible(true);
      musicOffButton.setVisible(false);
    } else {
      musicOnButton.setVisible(false);
      musicOffButton.setVisible(true);
    }

    if (Progress.soundEffectsOn) {
      sfxOnButton.setVisible(true);
      sfxOffButton.setVisible(false);
    } else {
      sfxOnButton.setVisible(false);
      sfxOffButton.setVisible(true);
    }

    Sprite sprite6 =
        new Button(AppState.regionMap
            .get("schermata-intro-bottone-settaggi"),
            "schermata-intro-bottone-settaggi",
            (int) Math.round(384 * 0.494),
            (int) Math.round(384 * 0.494), 900, 80);
    sprite6.setVisible(true);
    sprite6.setTag("4");
    sprites.add(sprite6);

    // Placed at x = 1440 - 290 = 1150 on the 1440-wide layout used by the backdrop.
    Sprite sprite7 =
        new Button(AppState.regionMap.get("schermata-intro-bottone3"),
            "schermata-intro-bottone3",
            (int) Math.round(384 * 0.494),
            (int) Math.round(384 * 0.494), 1440 - 290, 80);
    sprite7.setVisible(true);
    sprite7.setTag("5");
    sprites.add(sprite7);

    AssetManager.updateStageSize(this);

    // recheck music settings
    if (Progress.musicOn
        && AssetManager.currentTrack != AppState.currentMusic) {
      // Switches to AppState.currentMusic only when music is enabled and a different track is
      // loaded, so returning here with the right track already playing does not restart it.
      AssetManager.releaseMusic();
      AssetManager.playMusic(AppState.currentMusic);
    }

    if (null != AppState.mainHelper) {
      AppState.mainHelper.hideBanner();
    }

    Tips.init();

    // Cleared last, after every sprite and setting is in place.
    AppState.isLoading = false;
  }

  // le cose che concorrono al drawing vanno dentro l'update, e non dentro il
  // rendering
  @Override
  public final void drawExtras() {
    // On each refresh the previous tip and label are removed before new ones are added, so at most
    // one pair is on screen. On the first refresh tipMessage is still null and nothing is removed.
    if (Tips.shouldRefresh(12000, 5000)) {
      if (null != tipMessage) {
        sprites.remove(tipLabel);
        sprites.remove(tipMessage);
      }

      tipMessage = new Sprite("fontPrincipale", Tips.currentTip(), 720, 500, 0.36,
          new HexColor("#FFFFFF", 220), true);
      tipLabel =
          new Sprite("fontPrincipale", StringDecoder.decode("TIP"), 720, 580,
              0.36, new HexColor("#FFFFFF", 70), true);

      sprites.add(tipLabel);
      sprites.add(tipMessage);
    }

  }
  
  @Override
  public final void onTouchDown(float x, float y, int pointer, int button) {
  }

  @Override
  public final void onTouchMoved(float x, float y) {
  }

  @Override
  public final void onTouchUp(float x, float y, int pointer, int button) {
    for (Sprite sprite : sprites) {
      // Hidden sprites are skipped, so only the visible member of each toggle pair responds.
      if (!sprite.contains(x, y) || !sprite.isVisible()) {
        continue;
      }

      if (sprite.getTag().equals("logo") && AppState.aboutVisited) {
        ++logoTaps;
      }
      if (sprite.getTag().equals("1")) {
        // This needs exactly four counted logo taps; a fifth tap pushes the count past 4, and play
        // starts a normal game again.
        if (logoTaps == 4) {
          AppState.gameScreen.openHiddenScreen();
        } else {
          AppState.gameScreen.startGame();
        }
      }
      // The break matters here. musicOffButton comes later in the list at the same spot and was
      // just made visible, so continuing the scan would hit it and turn music straight back on.
      // The sound pair works the same way.
      if (sprite.getTag().equals("2")) {
        musicOffButton.setVisible(true);
        musicOnButton.setVisible(false);

        Progress.musicOn = false;
        AssetManager.saveSettings();
        AssetManager.releaseMusic();
        break;
      }
      if (sprite.getTag().equals("2a")) {
        musicOnButton.setVisible(true);
        musicOffButton.setVisible(false);

        Progress.musicOn = true;
        AssetManager.saveSettings();
        AssetManager.playMusic(AppState.currentMusic);
        break;
      }
      if (sprite.getTag().equals("3")) {
        sfxOffButton.setVisible(true);
        sfxOnButton.setVisible(false);

        Progress.soundEffectsOn = false;
        AssetManager.saveSettings();
        break;
      }
      if (sprite.getTag().equals("3a")) {
        sfxOnButton.setVisible(true);
        sfxOffButton.setVisible(false);

        Progress.soundEffectsOn = true;
        AssetManager.saveSettings();
        break;
      }
      // Tags 4 and 5 do not break, so scanning continues over later sprites under the point.
      if (sprite.getTag().equals("4")) {
        AppState.gameScreen.openSettings();
      }
      if (sprite.getTag().equals("5")) {
        AppState.gameScreen.openInfo();
      }
    }

  }

}
