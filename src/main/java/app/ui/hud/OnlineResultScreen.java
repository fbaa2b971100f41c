package app.ui.hud;

import app.state.AppState;
import game.core.HexColor;
import game.sprites.Sprite;
import java.util.ArrayList;
import wordgame.StringDecoder;

/// Riquadro di fine partita online: punteggio e stelle guadagnate.
public class OnlineResultScreen
{
	ArrayList<Sprite> screenSprites;
	ArrayList<Sprite> widgets = new ArrayList<Sprite>();

	public OnlineResultScreen(ArrayList<Sprite> sprites, int score, int stars)
	{
		screenSprites = sprites;
		widgets.add(new Sprite(AppState.regionMap.get("schermata-scelta-livelli-liv-bg"), "schermata-scelta-livelli-liv-bg", "", 1100, 1300, 170, 700));
		widgets.add(new Sprite("fontPrincipale", StringDecoder.decode("PUNTEGGIO"), 720, 1850, 0.8D, new HexColor("#FFFFFF", 255), true));
		widgets.add(new Sprite("fontPrincipaleLargo", "" + score, 720, 1700, 1.02D, new HexColor("#FFFFFF", 255), true));
		// The earned stars are lit from the left: 2 stars show two coloured stars and one grey.
		for (int i = 0; i < 3; i++)
		{
			String name = i < stars ? "mia-stella" : "mia-stella-grigia";
			widgets.add(new Sprite(AppState.regionMap.get(name), name, "", 160, 160, 440 + i * 200, 1350));
		}
	}

	/// Aggiunge i widget alla lista dello schermo (true) o li toglie (false).
	public final void show(boolean visible)
	{
		// Drawn last, so the panel covers the board.
		screenSprites.removeAll(widgets);
		if (visible)
		{
			screenSprites.addAll(widgets);
		}
	}
}
