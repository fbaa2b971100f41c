/*
 * Shows the fixed settings of a new multiplayer match and, during construction, configures the
 * match on the server and joins it. The constructor builds static labels, a share button and a
 * play sprite, then sends the configuration request with the match id and both names before
 * calling joinMatch. Pressing the sprite tagged gioca sets the ready flag, applies colours from
 * entry 1 of the palette lists and starts the game. Releasing on the share button hands sharing to
 * the main activity. Back and escape cancel the timer and go back.
 */
package app.game;

import android.view.KeyEvent;

import app.scene.BaseScreen;
import app.state.AppState;
import app.state.AssetManager;
import app.state.ServerClient;
import com.ralnoria.superwords.main.MainActivity;
import game.core.HexColor;
import game.sprites.Sprite;
import widgets.Button;
import wordgame.StringDecoder;
import java.util.ArrayList;
import java.util.Timer;

public final class InviteScreen extends BaseScreen {

	/**
	 * Cancelled on both ways out, the back key and the play sprite.
	 */
	Timer timer = new Timer();
	/**
	 * Three parallel palettes of seven hex colours each; onTouchDown reads entry 1 of
	 * backgroundColors and secondaryColors.
	 */
	ArrayList<String> primaryColors = new ArrayList<String>();
	ArrayList<String> secondaryColors = new ArrayList<String>();
	ArrayList<String> backgroundColors = new ArrayList<String>();

	public InviteScreen() {

		new ArrayList<Sprite>();
		primaryColors.add("#179aff");
		primaryColors.add("#7054ff");
		primaryColors.add("#b017ff");
		primaryColors.add("#ff51c4");
		primaryColors.add("#ff9517");
		primaryColors.add("#88c61d");
		primaryColors.add("#10b546");
		secondaryColors.add("#107bff");
		secondaryColors.add("#6054ff");
		secondaryColors.add("#c461f7");
		secondaryColors.add("#ff51c4");
		secondaryColors.add("#ff9517");
		secondaryColors.add("#88c61d");
		secondaryColors.add("#10b546");
		backgroundColors.add("#a0e5fb");
		backgroundColors.add("#e8e3fe");
		backgroundColors.add("#e8e3fe");
		backgroundColors.add("#fdabe1");
		backgroundColors.add("#fbd8ae");
		backgroundColors.add("#bbcb9f");
		backgroundColors.add("#82b593");

		this.backdrop = new Sprite("schermata-sfondo","",1440,2560,0,0);
		this.backdrop.setVisible(true);

		Sprite heading = new Sprite("fontPrincipale","PARTITA MULTIPLAYER",720,2500,0.58,new HexColor("#FFFFFF",255),true);
		this.sprites.add(heading);

		Sprite levelLabel = new Sprite("fontPrincipale",StringDecoder.decode("LIVELLO"),720,2300,0.8,new HexColor("#FFFFFF",255),true);
		this.sprites.add(levelLabel);

		Sprite levelValue = new Sprite("fontPrincipale",StringDecoder.decode("10"),720,2180,0.7,new HexColor("#FFFFFF",180),true);
		this.sprites.add(levelValue);

		Sprite timeLabel = new Sprite("fontPrincipale",StringDecoder.decode("TEMPO"),720,2050,0.8,new HexColor("#FFFFFF",255),true);
		this.sprites.add(timeLabel);

		Sprite timeValue = new Sprite("fontPrincipale",StringDecoder.decode("60 SECONDI"),720,1930,0.7,new HexColor("#FFFFFF",180),true);
		this.sprites.add(timeValue);

		Sprite colorLabel = new Sprite("fontPrincipale",StringDecoder.decode("COLORE"),720,1800,0.8,new HexColor("#FFFFFF",255),true);
		this.sprites.add(colorLabel);

		Sprite inviteText = new Sprite("fontPrincipale",StringDecoder.decode("INVITA I TUOI AMICI"),280,1450,0.8,new HexColor("#FFFFFF",255),false);
		this.sprites.add(inviteText);

		Sprite limitText = new Sprite("fontPrincipale",StringDecoder.decode("Ne puoi invitare fino a 4"),280,1350,0.6,new HexColor("#FFFFFF",255),false);
		this.sprites.add(limitText);

		Sprite infoText1 = new Sprite("fontPrincipale",StringDecoder.decode("I tuoi amici avranno 12 ore per poter giocare"),720,1200,0.4,new HexColor("#FFFFFF",255),true);
		this.sprites.add(infoText1);

		Sprite infoText2 = new Sprite("fontPrincipale",StringDecoder.decode("I risultati appariranno qui"),720,1130,0.4,new HexColor("#FFFFFF",255),true);
		this.sprites.add(infoText2);

		Sprite infoText3 = new Sprite("fontPrincipale",StringDecoder.decode("DOPO GLI INVITI CLICCA SU GIOCA"),720,900,0.4,new HexColor("#FFFFFF",255),true);
		this.sprites.add(infoText3);

		// The only sprite onTouchUp reacts to, found by its share tag.
		Button shareButton = new Button(AppState.regionMap.get("wa-share"),"wa-share",190,190,50,1275);
		shareButton.setVisible(true);
		shareButton.setTag("share");
		this.sprites.add(shareButton);

		Sprite playButton = new Sprite("fontPrincipale",StringDecoder.decode("GIOCA"),720,300,0.8,new HexColor("#FFFFFF",255),true);
		playButton.setTag("gioca");
		this.sprites.add(playButton);
		addBackButton();
		AssetManager.updateStageSize(this);

		MainActivity main = AppState.mainHelper;
		// The activity may be absent, so the banner is hidden only when it exists.
		if(main != null) {
			main.hideBanner();
		}

		boolean soundOn = app.state.Progress.musicOn;

		// Level and time are fixed in the query at 32 and 60. Name values are URL-encoded.
		String apiPath = "configura_partita.aspx?partita=" +
				app.state.Progress.matchId +
				"&giocatore=" + ServerClient.encode(app.state.Progress.playerName) +
				"&nomevisualizzato=" + ServerClient.encode(app.state.Progress.displayName) +
				"&livello=32&tempo=60";
		// The configuration request goes out before joinMatch is called, and its return value is
		// not used here.
		ServerClient.requestServer(apiPath);
		ServerClient.joinMatch();
	}

	@Override
	public final void onKeyDown(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_ESCAPE:
		case KeyEvent.KEYCODE_BACK:
			// Cancelling stops the Timer's background thread before the screen is left.
			timer.cancel();
			AppState.gameScreen.goBack();
			break;
		}
	}

	@Override
	public final void drawExtras() {
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onTouchDown(float x, float y, int pointer, int button) {
		// The first sprite that contains the point is handled, then the loop breaks, so any later
		// overlapping sprite never reacts.
		for(Sprite sprite : this.sprites) {
			boolean hovered = sprite.contains(x, y);
			if(hovered) {
				if(sprite.getTag().equals("gioca")) {
					// Sets the ready flag and stops the timer, then sets the shared colours from
					// entry 1, "#e8e3fe" and "#6054ff", before startGame runs.
					AppState.isReady = true;
					timer.cancel();
					AppState.backgroundColor = new HexColor(backgroundColors.get(1), 50);
					AppState.accentColor = new HexColor(secondaryColors.get(1), 50);
					AppState.gameScreen.startGame(20);
				}
				if(sprite.getTag().equals("privacy")) {
					// The document is opened through the activity only when the activity exists.
					MainActivity main = AppState.mainHelper;
					if(main != null) {
						main.openUrl("https://www.game-studio.example/docs/privacy.txt");
					}
				}
				if(sprite.getTag().equals("licenze")) {
					MainActivity main = AppState.mainHelper;
					if(main != null) {
						main.openUrl("https://www.game-studio.example/docs/licenses.txt");
					}
				}
				break;
			}
		}
	}

	@Override
	public final void onTouchMoved(float x, float y) {
	}

	@Override
	public final void onTouchUp(float x, float y, int pointer, int button) {
		// Sharing fires on release, not on press; the tag is checked before the hit test for each
		// sprite.
		for(Sprite sprite : this.sprites) {
			if(sprite.getTag().equals("share")) {
				if(sprite.contains(x, y)) {
					MainActivity main = AppState.mainHelper;
					if(main != null) {
						main.shareToWhatsAppWithImage();
					}
				}
			}
		}
	}
}
