/*
 * Shows swap, plus-one and jolly move buttons, each with a two-digit stock counter read from
 * Progress. refreshCounts gives a button a dimmed texture at scale 50 when its stock is zero and a
 * full texture at scale 100 otherwise, and recolours its counter to match. applyPlusOne spends a
 * plus-one move to raise the MatchPanel round, then refreshes the panel and saves settings. baseY
 * shifts the whole row vertically in both the constructor and layout.
 */
package app.ui.hud;

import app.state.AppState;
import app.state.AssetManager;
import app.state.Progress;
import widgets.Button;
import game.sprites.Sprite;
import game.core.HexColor;
import render.DrawContext;
import java.util.ArrayList;

/// Pannello pulsanti e contatori per le mosse speciali.
public final class MovesPanel
{
	Button swapButton;
	Sprite swapCountLabel;
	Button plusOneButton;
	Sprite plusOneCountLabel;
	Button jollyButton;
	Sprite jollyCountLabel;
	/**
	 * The field initializer sets 20 before the constructor body reads it. layout reads it on every
	 * call, so a later change shows at the next layout.
	 */
	public int baseY = 20;
	/**
	 * When true, the panel keeps following the ready flag even when every move stock is zero.
	 */
	boolean enabled;

	public MovesPanel(boolean limitedStockEnabled)
	{
		enabled = limitedStockEnabled;
		// Buttons start with the _bn textures and "00" counters until refreshCounts reads the real
		// stock.
		swapButton = new Button(AppState.regionMap.get("mossa_swap_bn"), "mossa_swap_bn", 130, 130, 370, baseY + 2240);
		swapButton.setTag("mossa_swap");
		swapCountLabel = new Sprite("fontPrincipale", "00", 414, baseY + 2230, 0.35F, new HexColor("#BBBBBB", 170), false);
		plusOneButton = new Button(AppState.regionMap.get("mossa_piu1_bn"), "mossa_piu1_bn", 130, 130, 520, baseY + 2240);
		plusOneButton.setTag("mossa_piu1");
		plusOneCountLabel = new Sprite("fontPrincipale", "00", 564, baseY + 2230, 0.35F, new HexColor("#BBBBBB", 170), false);
		jollyButton = new Button(AppState.regionMap.get("mossa_jolly_bn"), "mossa_jolly_bn", 130, 130, 670, baseY + 2240);
		jollyButton.setTag("mossa_jolly");
		jollyCountLabel = new Sprite("fontPrincipale", "00", 714, baseY + 2230, 0.35F, new HexColor("#BBBBBB", 170), false);
		swapButton.setScale(50.0D);
		swapButton.refresh();
		plusOneButton.setScale(50.0D);
		plusOneButton.refresh();
		jollyButton.setScale(50.0D);
		jollyButton.refresh();
		swapButton.setVisible(true);
		plusOneButton.setVisible(true);
		jollyButton.setVisible(true);
	}

	/// Aggiorna testi e texture in base alle mosse disponibili.
	public final void refreshCounts()
	{
		// Each counter is zero-padded to at least two digits, so 7 shows "07" and 123 shows "123".
		swapCountLabel.setText(String.format("%02d", Progress.swapMoves));
		plusOneCountLabel.setText(String.format("%02d", Progress.plusOneMoves));
		jollyCountLabel.setText(String.format("%02d", Progress.jokerMoves));
		// The three moves follow one rule. Zero stock gives the _bn texture, scale 50 and counter
		// alpha 170. Any other value, including a negative one, gives the full texture, scale 100
		// and alpha 240.
		if (Progress.swapMoves.intValue() == 0)
		{
			swapButton.setTexture(AppState.regionMap.get("mossa_swap_bn"));
			swapButton.setScale(50.0D);
			swapCountLabel.setColor(new HexColor("#BBBBBB", 170));
		} else
		{
			swapButton.setTexture(AppState.regionMap.get("mossa_swap"));
			swapButton.setScale(100.0D);
			swapCountLabel.setColor(new HexColor("#BBBBBB", 240));
		}

		if (Progress.plusOneMoves.intValue() == 0)
		{
			plusOneButton.setTexture(AppState.regionMap.get("mossa_piu1_bn"));
			plusOneButton.setScale(50.0D);
			plusOneCountLabel.setColor(new HexColor("#BBBBBB", 170));
		} else
		{
			plusOneButton.setTexture(AppState.regionMap.get("mossa_piu1"));
			plusOneButton.setScale(100.0D);
			plusOneCountLabel.setColor(new HexColor("#BBBBBB", 240));
		}

		if (Progress.jokerMoves.intValue() == 0)
		{
			jollyButton.setTexture(AppState.regionMap.get("mossa_jolly_bn"));
			jollyButton.setScale(50.0D);
			jollyCountLabel.setColor(new HexColor("#BBBBBB", 170));
		} else
		{
			jollyButton.setTexture(AppState.regionMap.get("mossa_jolly"));
			jollyButton.setScale(100.0D);
			jollyCountLabel.setColor(new HexColor("#BBBBBB", 240));
		}
	}

	/// Riposiziona pulsanti e contatori in base alla viewport.
	public final void layout(DrawContext context)
	{
		// Buttons are 150 units apart, the first 230 left of the viewport x. Each counter sits 40
		// units right of its button and 10 units above it.
		swapButton.setX(context.bounds.x - 100 + -130);
		swapButton.setY(context.bounds.y + 960 + baseY);
		plusOneButton.setX(context.bounds.x - 100 + 150 + -130);
		plusOneButton.setY(context.bounds.y + 960 + baseY);
		jollyButton.setX(context.bounds.x - 100 + 300 + -130);
		jollyButton.setY(context.bounds.y + 960 + baseY);
		swapCountLabel.setX(context.bounds.x - 60 + -130);
		swapCountLabel.setY(context.bounds.y + 950 + baseY);
		plusOneCountLabel.setX(context.bounds.x - 60 + 150 + -130);
		plusOneCountLabel.setY(context.bounds.y + 950 + baseY);
		jollyCountLabel.setX(context.bounds.x - 60 + 300 + -130);
		jollyCountLabel.setY(context.bounds.y + 950 + baseY);
	}

	/// Aggiunge alla lista pulsanti e contatori.
	public final void addWidgets(ArrayList<Sprite> widgets)
	{
		widgets.add(swapButton);
		widgets.add(plusOneButton);
		widgets.add(jollyButton);
		widgets.add(swapCountLabel);
		widgets.add(plusOneCountLabel);
		widgets.add(jollyCountLabel);
	}

	/// Applica +1 al conteggio dei round del pannello partita.
	public final void applyPlusOne(MatchPanel matchPanel)
	{
		// Without stock nothing changes. Otherwise it writes the MatchPanel round and label
		// directly, then spends one move and refreshes this panel. Settings are saved last.
		// Example: round 04 with one move left becomes round 05, and the plus-one button turns
		// dimmed.
		if (Progress.plusOneMoves.intValue() > 0)
		{
			String text = String.format("%02d", ++matchPanel.round);
			matchPanel.roundLabel.setText(text);
			Progress.plusOneMoves = Progress.plusOneMoves.intValue() - 1;
			refreshCounts();
			AssetManager.saveSettings();
		}
	}

	/// Adatta la visibilità del pannello allo stato dello scenario.
	public final void updateVisibility(boolean ready)
	{
		boolean visible = ready;
		// The panel is hidden only when limited stock is off and all three stocks are zero.
		// Otherwise its visibility follows the ready argument.
		if (!enabled && Progress.swapMoves.intValue() == 0 && Progress.plusOneMoves.intValue() == 0 && Progress.jokerMoves.intValue() == 0)
		{
			visible = false;
		}

		swapButton.setVisible(visible);
		swapCountLabel.setVisible(visible);
		plusOneButton.setVisible(visible);
		plusOneCountLabel.setVisible(visible);
		jollyButton.setVisible(visible);
		jollyCountLabel.setVisible(visible);
	}
}
