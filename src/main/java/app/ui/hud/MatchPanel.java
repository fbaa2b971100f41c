/*
 * Runs the in-match HUD row: a round counter, a scenario counter, a star target, a countdown timer
 * and a versus label. The constructor builds every sprite hidden. The owner collects the sprites
 * through addWidgets. It then calls updateVisibility, which reveals a pre-start set or a running
 * set depending on AppState.isReady, and calls layout to place them against the viewport. It polls
 * updateTimer each frame. The round field is shared: decrementRound lowers it, and MovesPanel
 * raises it by writing the field and roundLabel directly.
 */
package app.ui.hud;

import app.state.AppState;
import render.DrawContext;
import java.util.ArrayList;
import game.sprites.Sprite;
import game.core.HexColor;
import wordgame.GameSettings;

/// Pannello HUD: round, stelle, timer e punteggio.
public final class MatchPanel
{
	/**
	 * Round count shown two-digit in roundLabel. Both decrementRound and MovesPanel.applyPlusOne
	 * change it.
	 */
	int round;
	/**
	 * Latched once the countdown reaches zero, so updateTimer returns true on a single call only.
	 */
	boolean finished = false;
	int stars = 0;
	/**
	 * Elapsed milliseconds at the last label refresh. It starts at 0, so the first refresh happens
	 * once more than 300 ms have passed.
	 */
	float lastTick;
	long startTime;
	Sprite flashWidget;
	Sprite roundLabel;
	Sprite landscapeWidget;
	Sprite starsWidget;
	Sprite scoreText;
	Sprite timeText;
	Sprite timeIcon;
	Sprite counterText;
	Sprite faceWidget;
	Sprite versusText;

	public MatchPanel(int roundCount, int scenario)
	{
		round = roundCount;
		flashWidget = new Sprite(AppState.regionMap.get("material_flash"), "material_flash", "", 60, 60, 1000, 1348);
		roundLabel = new Sprite("fontPrincipale", "999", 2200, 1400, 0.5D, new HexColor("#FFFFFF", 250), false);
		faceWidget = new Sprite(AppState.regionMap.get("material_face"), "material_face", "", 60, 60, 1000, 1348);
		versusText = new Sprite("fontPrincipale", "1 vs 4", 2200, 1400, 0.5D, new HexColor("#FFFFFF", 250), false);
		String text = String.format("%02d", roundCount);
		roundLabel.setText(text);
		landscapeWidget = new Sprite(AppState.regionMap.get("material_landscape"), "material_landscape", "", 60, 60, 1000, 1348);
		counterText = new Sprite("fontPrincipale", "999", 2200, 1400, 0.5D, new HexColor("#FFFFFF", 250), false);
		starsWidget = new Sprite(AppState.regionMap.get("material_stars"), "material_stars", "", 60, 60, 1000, 1348);
		try
		{
			// Any exception here falls back to 0, which is shown as "...". That includes a
			// scenario index with no entry and a null value.
			stars = GameSettings.secondaryValues.get(scenario).intValue();
		} catch (Exception error)
		{
			stars = 0;
		}

		String value = stars > 0 ? "" + stars : "...";
		scoreText = new Sprite("fontPrincipale", value, 2200, 1400, 0.5D, new HexColor("#FFFFFF", 250), false);
		timeIcon = new Sprite(AppState.regionMap.get("material_time"), "material_time", "", 60, 60, 1000, 1348);
		timeText = new Sprite("fontPrincipale", "", 2200, 1400, 0.52F, new HexColor("#FFFFFF", 250), false);
		flashWidget.setVisible(false);
		roundLabel.setVisible(false);
		counterText.setVisible(false);
		counterText.setText(String.format("%02d", scenario));
		starsWidget.setVisible(false);
		scoreText.setVisible(false);
		timeText.setVisible(false);
		timeIcon.setVisible(false);
		faceWidget.setVisible(false);
		versusText.setVisible(false);
		// The countdown starts at construction. The immediate updateTimer call does nothing unless
		// AppState.isReady is already true.
		startTime = System.currentTimeMillis();
		updateTimer();
	}

	/// Riposiziona gli elementi HUD in base alla dimensione della viewport.
	public final void layout(DrawContext context)
	{
		// Both branches of updateVisibility show landscapeWidget, so positions are only applied
		// after that call. Calling layout earlier leaves every sprite unmoved.
		if (landscapeWidget.isVisible())
		{
			landscapeWidget.setX(context.bounds.x - 1255 + 595);
			landscapeWidget.setY(context.bounds.y + 612 + 550 + 20);
			counterText.setX(context.bounds.x - 1170 + 595);
			counterText.setY(context.bounds.y + 665 + 550 + 20);
			starsWidget.setX(context.bounds.x - 1255 + 530 + 55 + 595);
			starsWidget.setY(context.bounds.y + 612 + 550 + 20);
			scoreText.setX(context.bounds.x - 1170 + 530 + 55 + 595);
			scoreText.setY(context.bounds.y + 665 + 550 + 20);
			// The time icon shares the stars icon position, and the time text sits 6 units right
			// of the score text. Each branch of updateVisibility shows one of these two pairs.
			timeIcon.setX(context.bounds.x - 1255 + 530 + 55 + 595);
			timeIcon.setY(context.bounds.y + 612 + 550 + 20);
			timeText.setX(context.bounds.x + 6 - 1170 + 530 + 55 + 595);
			timeText.setY(context.bounds.y + 665 + 550 + 20);
			flashWidget.setX(context.bounds.x - 1255 + 800 + 20 + 30 + 595);
			flashWidget.setY(context.bounds.y + 612 + 550 + 20);
			roundLabel.setX(context.bounds.x - 1170 - 10 + 800 + 20 + 30 + 595);
			roundLabel.setY(context.bounds.y + 665 + 550 + 20);
			faceWidget.setX(context.bounds.x + 50 - 1255 + 800 + 20 + 30 + 595);
			faceWidget.setY(context.bounds.y + 612 + 550 + 20);
			versusText.setX(context.bounds.x + 60 - 1170 - 10 + 800 + 20 + 30 + 595);
			versusText.setY(context.bounds.y + 665 + 550 + 20);
		}
	}

	/// Aggiorna il timer e ritorna true quando il tempo è finito.
	public final boolean updateTimer()
	{
		if (AppState.isReady && !finished)
		{
			long now = System.currentTimeMillis();
			long elapsed = now - startTime;
			// The countdown length is AppState.targetFps, read on every call. The remaining time
			// is clamped so it never drops below 0.
			float seconds = AppState.targetFps - (float) elapsed / 1000F;
			if (seconds < 0.0F)
			{
				seconds = 0.0F;
			}

			// The label is rewritten only after more than 300 ms of elapsed time since the last
			// rewrite, but the zero check below runs on every call.
			if ((float) elapsed - lastTick > 300F)
			{
				// Example: targetFps 90 and 75,400 ms elapsed give 14.6 seconds, so minutes is 0,
				// secondsLeft is 14 and the text is "0:14". At 16 or below the text also takes the
				// #fdc9c9 colour, which is not reset here.
				int minutes = (int) (seconds / 60.0F);
				int secondsLeft = (int) (seconds - minutes * 60);
				timeText.setText(minutes + ":" + String.format("%02d", secondsLeft));
				if (seconds <= 16.0F)
				{
					timeText.setColor(new HexColor("#fdc9c9", 255));
				}

				lastTick = elapsed;
			}

			// Exact equality works because the clamp above sets seconds to exactly 0 once time is
			// up.
			if (seconds == 0.0F)
			{
				finished = true;
				return true;
			}
		}

		return false;
	}

	/// Aggiunge alla lista i widget posseduti dal pannello.
	public final void addWidgets(ArrayList<Sprite> widgets)
	{
		widgets.add(flashWidget);
		widgets.add(roundLabel);
		widgets.add(landscapeWidget);
		widgets.add(counterText);
		widgets.add(starsWidget);
		widgets.add(scoreText);
		widgets.add(timeText);
		widgets.add(timeIcon);
		widgets.add(faceWidget);
		widgets.add(versusText);
	}

	/// Aggiorna il testo con il valore delle stelle.
	public final void refreshStars()
	{
		String text = stars > 0 ? "" + stars : "...";
		scoreText.setText(text);
	}

	public final int getRound()
	{
		return round;
	}

	/// Adatta la visibilità del pannello allo stato dello scenario.
	public final void updateVisibility()
	{
		// Neither branch hides anything. Going from not ready to ready adds the timer, face and
		// versus sprites while the flash, round, stars and score sprites stay visible.
		if (!AppState.isReady)
		{
			flashWidget.setVisible(true);
			roundLabel.setVisible(true);
			landscapeWidget.setVisible(true);
			counterText.setVisible(true);
			starsWidget.setVisible(true);
			scoreText.setVisible(true);
		} else
		{
			landscapeWidget.setVisible(true);
			counterText.setVisible(true);
			timeText.setVisible(true);
			timeIcon.setVisible(true);
			faceWidget.setVisible(true);
			versusText.setVisible(true);
		}
	}

	/// Sottrae un round dal contatore.
	public final void decrementRound()
	{
		// Pre-decrement with no lower bound: round 3 becomes 2 and shows "02".
		String text = String.format("%02d", --round);
		roundLabel.setText(text);
	}
}
