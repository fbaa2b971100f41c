package app.ui.hud;

import app.state.AppState;
import app.state.Progress;
import widgets.Button;
import game.sprites.Sprite;
import game.core.HexColor;
import render.DrawContext;
import java.util.ArrayList;

/// Pannello stelle, diamanti e pulsante acquisto mosse.
public final class DiamondPanel
{
	Sprite starIcon;
	Sprite starCountLabel;
	Sprite diamondIcon;
	Sprite diamondCountLabel;
	Button plusButton;
	double sideBias = 80.0D;
	String sideFlag = "";
	int offsetX;
	int offsetY;

	public DiamondPanel(int screenWidth)
	{
		// For example, screenWidth 1080 gives offsetX 820, so starIcon lands at bounds.x - 444.
		offsetX = screenWidth - 260;
		offsetY = 586;
		starIcon = new Sprite(AppState.regionMap.get("mia-stella"), "mia-stella", "", 80, 80, 1000, 1348);
		starCountLabel = new Sprite("fontStelle", "", 2200, 1400, 1.0F, new HexColor("#FFFFFF", 220), false);
		diamondIcon = new Sprite(AppState.regionMap.get("diamante"), "diamante", "", 120, 120, 1400, 1348);
		diamondCountLabel = new Sprite("fontDiamanti", "", 2200, 1400, 1.0F, new HexColor("#FFFFFF", 220), false);
		plusButton = new Button(AppState.regionMap.get("material_plus"), "material_plus", 120, 106, 1400, 1348);
		plusButton.refresh();
		plusButton.setScale(80.0D);
		plusButton.setTag("compraMosse");
		starIcon.setVisible(false);
		starCountLabel.setVisible(false);
		diamondIcon.setVisible(false);
	}

	/// Anima la scala del pulsante + oscillando tra 20 e 80 finché ci sono diamanti.
	public final void animatePlus()
	{
		// Because the step is 0.25 and the check runs after the step, the scale actually swings
		// from 19.75 to 80.25. Starting from 80, the first swing down takes 241 calls.
		if (Progress.diamonds.intValue() > 0)
		{
			if (sideFlag.equals(""))
			{
				sideBias -= 0.25D;
			} else
			{
				sideBias += 0.25D;
			}

			if (sideBias < 20.0D)
			{
				sideFlag = "S";
			}

			if (sideBias > 80.0D)
			{
				sideFlag = "";
			}
		}

		plusButton.setScale(sideBias);
	}

	/// Imposta il testo del contatore accanto al diamante.
	public final void setStarCount(int value)
	{
		diamondCountLabel.setText(String.format("%02d", value));
	}

	/// Riposiziona stelle diamanti e pulsante + in base alla viewport.
	public final void layout(DrawContext context)
	{
		starIcon.setX(context.bounds.x - 1255 + 25 - 34 + offsetX);
		starIcon.setY(context.bounds.y + 612 + 10 - 35 + offsetY);
		starCountLabel.setX(context.bounds.x - 1170 + offsetX);
		starCountLabel.setY(context.bounds.y + 665 + 5 - 10 + offsetY);
		diamondIcon.setX(context.bounds.x - 1255 + 25 + 200 + offsetX + 70);
		diamondIcon.setY(context.bounds.y + 612 + 10 - 60 + 4 + offsetY);
		diamondCountLabel.setX(context.bounds.x - 1170 + 275 + offsetX + 70);
		diamondCountLabel.setY(context.bounds.y + 665 + 5 - 10 + offsetY);
		plusButton.setX(context.bounds.x - 1255 + 25 + 200 + 300 + offsetX + 80);
		plusButton.setY(context.bounds.y + 612 + 10 - 60 + 4 + 6 + offsetY);
	}

	/// Imposta il testo del contatore accanto alla stella.
	public final void setDiamondCount(int value)
	{
		starCountLabel.setText(String.format("%02d", value));
	}

	/// Aggiunge alla lista i widget posseduti dal pannello.
	public final void addWidgets(ArrayList<Sprite> widgets)
	{
		widgets.add(starIcon);
		widgets.add(starCountLabel);
		widgets.add(diamondIcon);
		widgets.add(diamondCountLabel);
		widgets.add(plusButton);
	}

	/// Mostra icone e contatori di stelle e diamanti.
	public final void show()
	{
		// plusButton's visibility is left untouched here. Only hidePlus changes it, and only to
		// hidden.
		starIcon.setVisible(true);
		starCountLabel.setVisible(true);
		diamondIcon.setVisible(true);
		diamondCountLabel.setVisible(true);
	}

	/// Nasconde il pulsante acquisto mosse.
	public final void hidePlus()
	{
		plusButton.setVisible(false);
	}

	/// Nasconde l'icona e il contatore delle stelle.
	public final void hide()
	{
		// The diamond icon and its counter stay visible after this call.
		starIcon.setVisible(false);
		starCountLabel.setVisible(false);
	}
}
