package app.game;

import android.view.KeyEvent;

import app.scene.BaseScreen;
import game.sprites.Sprite;
import app.state.AppState;
import app.state.AssetManager;
import game.core.HexColor;
import java.util.Iterator;

public final class AboutScreen extends BaseScreen {

  public AboutScreen() {
    // Setting this flag lets IntroScreen count taps on its logo.
    AppState.aboutVisited = true;
    Sprite sprite = new Sprite("schermata-sfondo", "", 1440, 2560, 0,
        0);
    backdrop = sprite;// viene letto durante il drawing
    sprite.setVisible(true);

    Sprite sprite2 = new Sprite(AppState.regionMap.get("icona-mia"),
        "icona-mia", "", 693, 693,
        370, 1800);
    sprites.add(sprite2);
    Sprite sprite3 = new Sprite("fontPrincipale", "SUPERWORDS",
        720, 1780, 0.6,
        new HexColor("#FFFFFF", 190), true);
    sprites.add(sprite3);
    Sprite sprite4 = new Sprite("fontPrincipale", "v."
        + AppState.version, 720, 1500, 0.5,
        new HexColor("#FFFFFF", 190), true);
    sprites.add(sprite4);
    Sprite sprite5 = new Sprite("fontPrincipale",
        "Copyright 2018 - Acme Games di Mario Rossi",
        720, 1400, 0.4,
        new HexColor("#FFFFFF", 190), true);
    sprites.add(sprite5);
    Sprite bottoneprivacy = new Sprite("fontPrincipale",
        "Privacy Policy", 200, 1100, 0.4,
        new HexColor("#FFFFFF", 190), false);
    bottoneprivacy.setTag("privacy");
    sprites.add(bottoneprivacy);
    Sprite bottonelicense = new Sprite("fontPrincipale",
        "Licenses", 900, 1100, 0.4,
        new HexColor("#FFFFFF", 190), false);
    bottonelicense.setTag("licenze");
    sprites.add(bottonelicense);

    addBackButton();
    AssetManager.updateStageSize(this);
    // mainHelper may be null, in which case banner hiding here and link opening on touch are
    // skipped.
    if (null != AppState.mainHelper) {
      AppState.mainHelper.hideBanner();
    }
  }

  // le cose che concorrono al drawing vanno dentro l'update, e non dentro il
  // rendering
  @Override
  public final void drawExtras() {
    for (Sprite sprite : this.sprites) {
      if (sprite.getTag().equals("privacy")) {
      } else if (sprite.getTag().equals("licenze")) {
      }
    }
  }
  
  @Override
  public final void onTouchDown(float x, float y, int pointer, int button) {
    // Handles at most one sprite: the loop breaks on the first sprite containing the point, in
    // list order, even when its tag matches no action.
    for (Iterator<Sprite> iterator = sprites.iterator(); iterator.hasNext();) {
      Sprite sprite = iterator.next();
      if (!sprite.contains(x, y)) {
        continue;
      }

      if (sprite.getTag().equals("5")) {
        AppState.gameScreen.goBack();
      }
      if (sprite.getTag().equals("privacy")) {
        if (null != AppState.mainHelper) {
          AppState.mainHelper.openUrl
              ("https://www.acmegames.example/superwords/privacy.txt");
        }
      }
      if (sprite.getTag().equals("licenze")) {
        if (null != AppState.mainHelper) {
          AppState.mainHelper.openUrl
              ("https://www.acmegames.example/superwords/licenses.txt");
        }
      }

      break;
    }

  }

  @Override
  public final void onTouchMoved(float x, float y) {
  }

  @Override
  public final void onTouchUp(float x, float y, int pointer, int button) {
  }

  @Override
  public final void onKeyDown(int kc) {
    // Back and escape both call gameScreen.goBack, the same as touching the sprite tagged 5; other
    // keys do nothing.
    switch (kc) {
      case KeyEvent.KEYCODE_BACK:
      case KeyEvent.KEYCODE_ESCAPE:
        AppState.gameScreen.goBack();
        break;

      default:
    }

  }

  @Override
  public final void onPause() {
  }
}
