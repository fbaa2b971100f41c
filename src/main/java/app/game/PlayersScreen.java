/*
 * Shows a waiting room for a multiplayer match and keeps its player list current by polling the
 * server. The constructor builds the heading, five empty name labels and a play sprite, joins the
 * match, then schedules a timer task that fetches the match status and writes names into the
 * labels. Pressing the gioca sprite sets the ready flag, stops polling, applies palette entry 1
 * and starts the game. Back and escape also stop polling before going back, so the constructor,
 * onKeyDown and onTouchDown all share pollTimer.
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
import wordgame.StringDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class PlayersScreen extends BaseScreen {

	Timer pollTimer;
	ArrayList<String> primaryColors;
	ArrayList<String> secondaryColors;
	ArrayList<String> backgroundColors;
	/**
	 * Five labels in display order; the poller fills them by index.
	 */
	ArrayList<Sprite> playerLabels;

	public PlayersScreen() {

		this.playerLabels = new ArrayList<Sprite>();
		this.pollTimer = new Timer();
		this.primaryColors = new ArrayList<String>();
		this.secondaryColors = new ArrayList<String>();
		this.backgroundColors = new ArrayList<String>();

		this.primaryColors.add("#179aff");
		this.primaryColors.add("#7054ff");
		this.primaryColors.add("#b017ff");
		this.primaryColors.add("#ff51c4");
		this.primaryColors.add("#ff9517");
		this.primaryColors.add("#88c61d");
		this.primaryColors.add("#10b546");
		this.secondaryColors.add("#107bff");
		this.secondaryColors.add("#6054ff");
		this.secondaryColors.add("#c461f7");
		this.secondaryColors.add("#ff51c4");
		this.secondaryColors.add("#ff9517");
		this.secondaryColors.add("#88c61d");
		this.secondaryColors.add("#10b546");
		this.backgroundColors.add("#a0e5fb");
		this.backgroundColors.add("#e8e3fe");
		this.backgroundColors.add("#e8e3fe");
		this.backgroundColors.add("#fdabe1");
		this.backgroundColors.add("#fbd8ae");
		this.backgroundColors.add("#bbcb9f");
		this.backgroundColors.add("#82b593");

		this.backdrop = new Sprite("schermata-sfondo", "", 1440, 2560, 0, 0);
		this.backdrop.setVisible(true);

		Sprite heading = new Sprite("fontPrincipale", "PARTITA MULTIPLAYER",
				720, 2500, 0.58, new HexColor("#FFFFFF", 255), true);
		this.sprites.add(heading);

		Sprite playersLabel = new Sprite("fontPrincipale",
				StringDecoder.decode("GIOCATORI"), 720, 2260, 0.8,
				new HexColor("#FFFFFF", 255), true);
		this.sprites.add(playersLabel);

		// Labels sit 85 apart: i from 0 to 4 gives y values of 2100, 2015, 1930, 1845 and 1760.
		for (int i = 0; i < 5; i++) {
			Sprite playerLabel = new Sprite("fontPrincipale", "", 720, 2100 - i
					* 85, 0.6, new HexColor("#FFFFFF", 255), true);
			this.playerLabels.add(playerLabel);
			this.sprites.add(playerLabel);
		}

		Sprite playButton = new Sprite("fontPrincipale",
				StringDecoder.decode("GIOCA"), 300, 1600, 0.8,
				new HexColor("#FFFFFF", 255), false);
		playButton.setTag("gioca");
		this.sprites.add(playButton);
		addBackButton();
		AssetManager.updateStageSize(this);

		MainActivity main = AppState.mainHelper;
		if (main != null) {
			main.hideBanner();
		}

		// Joins before polling starts; the first poll runs after one second and then every five
		// seconds.
		ServerClient.joinMatch();

		// Polls the match status and shows the second ';' field of each '|' entry as a player name
		this.pollTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public final void run() {
				String response = ServerClient
						.requestServer("partita_status.aspx?partita="
								+ app.state.Progress.matchId);
				// A response of "1;foo|2;bar" gives two entries and sets labels 0 and 1 to FOO and
				// BAR; String.split drops trailing empty parts.
				List<String> entries = Arrays.asList(response.split("\\|"));

				int index = 0;
				for (String entry : entries) {
					// At most five entries are shown, and labels past the last entry keep the text
					// they had before.
					if (index >= PlayersScreen.this.playerLabels.size()) {
						break;
					}
					String name = "";
					String[] fields = entry.split(";");
					// An entry with no ';' clears its label instead of being skipped.
					if (fields.length > 1) {
						name = fields[1].toUpperCase();
					}
					PlayersScreen.this.playerLabels.get(index).setText(name);
					index++;
				}
			}
		}, 1000L, 5000L);
	}

	@Override
	public final void onKeyDown(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_ESCAPE:
		case KeyEvent.KEYCODE_BACK:
			// Cancelling here ends polling once the screen is left.
			this.pollTimer.cancel();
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
		for (Sprite sprite : this.sprites) {
			boolean hovered = sprite.contains(x, y);
			if (hovered) {
				if (sprite.getTag().equals("gioca")) {
					AppState.isReady = true;
					// Polling stops before the game starts, and the shared colours come from entry
					// 1 of the palettes.
					this.pollTimer.cancel();
					AppState.backgroundColor = new HexColor(
							this.backgroundColors.get(1), 50);
					AppState.accentColor = new HexColor(
							this.secondaryColors.get(1), 50);
					AppState.gameScreen.startGame(20);
				}
				if (sprite.getTag().equals("privacy")) {
					MainActivity main = AppState.mainHelper;
					if (main != null) {
						main.openUrl("https://www.game-studio.example/docs/privacy.txt");
					}
				}
				if (sprite.getTag().equals("licenze")) {
					MainActivity main = AppState.mainHelper;
					if (main != null) {
						main.openUrl("https://www.game-studio.example/docs/licenses.txt");
					}
				}
				return;
			}
		}
	}

	@Override
	public final void onTouchMoved(float x, float y) {
	}

	@Override
	public final void onTouchUp(float x, float y, int pointer, int button) {
	}
}
