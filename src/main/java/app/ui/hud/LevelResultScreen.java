/*
 * Builds the end-of-level panel on top of the online result panel, whose constructor already adds
 * the background, score and stars; this class adds an optional gold record line and three buttons.
 * All widgets share the inherited list, so show adds or removes them together, and handleTouch
 * turns a touch into an action code.
 */
package app.ui.hud;

import app.state.AppState;
import game.core.HexColor;
import game.sprites.Sprite;
import java.util.ArrayList;
import widgets.Button;
import wordgame.StringDecoder;

/// Riquadro di fine livello: punteggio, stelle, nuovo record e pulsanti per rigiocare o uscire.
public final class LevelResultScreen extends OnlineResultScreen
{
	Button replayButton;
	Button homeButton;
	Button backButton;

	public LevelResultScreen(ArrayList<Sprite> sprites, int score, int stars, boolean newRecord)
	{
		super(sprites, score, stars);
		if (newRecord)
		{
			widgets.add(new Sprite("fontPrincipale", StringDecoder.decode("NUOVO RECORD"), 720, 1250, 0.7D, new HexColor("#FFD700", 255), true));
		}

		// The 180-pixel buttons share y 850 and their left edges are 260 apart (370, 630, 890),
		// leaving 80-pixel gaps, so a touch between them returns 0.
		replayButton = new Button(AppState.regionMap.get("material_refresh"), "material_refresh", 180, 180, 370, 850);
		homeButton = new Button(AppState.regionMap.get("material_home"), "material_home", 180, 180, 630, 850);
		backButton = new Button(AppState.regionMap.get("material_back"), "material_back", 180, 180, 890, 850);
		widgets.add(replayButton);
		widgets.add(homeButton);
		widgets.add(backButton);
	}

	/// Ritorna 1 sul pulsante rigioca, 2 e 3 sui pulsanti che escono, 0 altrove.
	public final int handleTouch(float x, float y)
	{
		if (replayButton.contains(x, y))
		{
			return 1;
		}

		if (homeButton.contains(x, y))
		{
			return 2;
		}

		return backButton.contains(x, y) ? 3 : 0;
	}
}
