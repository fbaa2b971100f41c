/*
 * Draws a score bar with three stars that light as the displayed score reaches 33, 66 and 99
 * percent of maxScore. setScore records a new target and starts a fading "+n" or "-n" label.
 * animateDelta, called repeatedly, moves the displayed score one point toward the target and fades
 * that label. The bar stays hidden until showStarsDim, and layout places sprites only after that.
 * getStarCount rates the target rather than the displayed score, so it can differ from the lit
 * stars while the animation catches up.
 */
package app.ui.hud;

import app.state.AppState;
import game.sprites.Sprite;
import game.core.HexColor;
import render.DrawContext;
import java.util.ArrayList;

/// Barra stelle/punteggio.
public final class StarBar
{
	Sprite barWidget;
	Sprite barFill;
	Sprite starOne;
	Sprite starTwo;
	Sprite starThree;
	Sprite greyStarOne;
	Sprite greyStarTwo;
	Sprite greyStarThree;
	Sprite valueText;
	Sprite deltaText;
	/**
	 * Score last passed to setScore. getStarCount and the sign of the next delta depend on it.
	 */
	int targetScore = 0;
	/**
	 * Score currently drawn, moved one point per animateDelta call toward targetScore.
	 */
	int shownScore = 0;
	int maxScore;
	/**
	 * Alpha of the delta label. setScore sets it to 180 and each animateDelta call lowers it by 5.
	 */
	int deltaTimer = 0;
	String deltaColor = "";

	public StarBar(int maxValue)
	{
		maxScore = maxValue;
		barWidget = new Sprite(AppState.regionMap.get("barra_punti1"), "barra_punti1", "", 266, 72, 1000, 1348);
		barFill = new Sprite("barra_punti2", "", 266, 72, 1000, 1348);
		starOne = new Sprite(AppState.regionMap.get("mia-stella"), "mia-stella", "", 40, 40, 1000, 1348);
		starTwo = new Sprite(AppState.regionMap.get("mia-stella"), "mia-stella", "", 40, 40, 1000, 1348);
		starThree = new Sprite(AppState.regionMap.get("mia-stella"), "mia-stella", "", 40, 40, 1000, 1348);
		greyStarOne = new Sprite(AppState.regionMap.get("mia-stella-grigia"), "mia-stella-grigia", "", 40, 40, 1000, 1348);
		greyStarTwo = new Sprite(AppState.regionMap.get("mia-stella-grigia"), "mia-stella-grigia", "", 40, 40, 1000, 1348);
		greyStarThree = new Sprite(AppState.regionMap.get("mia-stella-grigia"), "mia-stella-grigia", "", 40, 40, 1000, 1348);
		valueText = new Sprite("fontPrincipale", "", 2200, 1405, 0.41F, new HexColor("#FFFFFF", 240), false);
		deltaText = new Sprite("fontPrincipale", "", 2200, 1405, 0.41F, new HexColor("#33de33", 40), false);
		deltaText.setColor(new HexColor("#33de33", 40));
		deltaText.setText("");
		barWidget.setVisible(false);
		barFill.setVisible(false);
		valueText.setVisible(false);
		// setProgress(0) hides the lit stars and shows the three grey ones, although the bar and
		// value text stay hidden.
		setProgress(0.0D);
		valueText.setText("0");
	}

	/// Aggiorna il riempimento della barra e le stelle accese in base alla percentuale.
	private void setProgress(double percentage)
	{
		barFill.setFill(percentage);
		// Below 33 no star is lit, 33 to below 66 lights one, 66 to below 99 lights two, and 99 or
		// above lights three. Each lit star hides its grey twin.
		if (percentage < 33.0D)
		{
			starOne.setVisible(false);
			starTwo.setVisible(false);
			starThree.setVisible(false);
			greyStarOne.setVisible(true);
			greyStarTwo.setVisible(true);
			greyStarThree.setVisible(true);
		} else if (percentage < 66.0D)
		{
			starOne.setVisible(true);
			starTwo.setVisible(false);
			starThree.setVisible(false);
			greyStarOne.setVisible(false);
			greyStarTwo.setVisible(true);
			greyStarThree.setVisible(true);
		} else if (percentage < 99.0D)
		{
			starOne.setVisible(true);
			starTwo.setVisible(true);
			starThree.setVisible(false);
			greyStarOne.setVisible(false);
			greyStarTwo.setVisible(false);
			greyStarThree.setVisible(true);
		} else
		{
			starOne.setVisible(true);
			starTwo.setVisible(true);
			starThree.setVisible(true);
			greyStarOne.setVisible(false);
			greyStarTwo.setVisible(false);
			greyStarThree.setVisible(false);
		}
	}

	private void showValue(int value)
	{
		// Float division gives the percentage: 50 of 150 is 33.3, which lights one star. With
		// maxScore 0 the result is Infinity or NaN, which fails every comparison in setProgress
		// and lights all three stars.
		float percentage = (float) value / maxScore * 100.0F;
		setProgress(percentage);
		String text = "" + value;
		valueText.setText(text);
	}

	/// Riposiziona stelle e barra di punteggio in base alla viewport.
	public final void layout(DrawContext context)
	{
		// Skipped until showStarsDim makes the fill visible.
		if (barFill.isVisible())
		{
			barWidget.setX(context.bounds.x - 1250 + 140 - 630 + 1296);
			barWidget.setY(context.bounds.y + 610 + 550 - 15 + 30);
			barFill.setX(context.bounds.x - 1250 + 140 - 630 + 1296);
			barFill.setY(context.bounds.y + 610 + 550 - 15 + 30);
			valueText.setX(context.bounds.x - 1230 + 140 - 630 + 7 + 1296);
			valueText.setY(context.bounds.y + 680 + 550 + 7 + 8 + 30);
			deltaText.setX(context.bounds.x - 1230 + 140 - 630 + 7 + 130 + 1296);
			deltaText.setY(context.bounds.y + 680 + 550 + 7 + 8 + 30);
			// Lit and grey stars share each of the three positions, and setProgress shows one of
			// each pair.
			starOne.setX(context.bounds.x - 1250 + 140 - 630 + 70 + 1296);
			starOne.setY(context.bounds.y + 610 + 550 - 44 + 30);
			starTwo.setX(context.bounds.x - 1250 + 140 - 630 + 155 + 1296);
			starTwo.setY(context.bounds.y + 610 + 550 - 44 + 30);
			starThree.setX(context.bounds.x - 1250 + 140 - 630 + 235 + 1296);
			starThree.setY(context.bounds.y + 610 + 550 - 44 + 30);
			greyStarOne.setX(context.bounds.x - 1250 + 140 - 630 + 70 + 1296);
			greyStarOne.setY(context.bounds.y + 610 + 550 - 44 + 30);
			greyStarTwo.setX(context.bounds.x - 1250 + 140 - 630 + 155 + 1296);
			greyStarTwo.setY(context.bounds.y + 610 + 550 - 44 + 30);
			greyStarThree.setX(context.bounds.x - 1250 + 140 - 630 + 235 + 1296);
			greyStarThree.setY(context.bounds.y + 610 + 550 - 44 + 30);
		}
	}

	/// Aggiunge alla lista i widget posseduti dal pannello.
	public final void addWidgets(ArrayList<Sprite> widgets)
	{
		widgets.add(barWidget);
		widgets.add(barFill);
		widgets.add(valueText);
		widgets.add(deltaText);
		widgets.add(starOne);
		widgets.add(starTwo);
		widgets.add(starThree);
		widgets.add(greyStarOne);
		widgets.add(greyStarTwo);
		widgets.add(greyStarThree);
	}

	public final int getStarCount()
	{
		float percentage = (float) targetScore / maxScore * 100.0F;
		// Uses the same thresholds as setProgress but reads targetScore. Example: 200 of 300 is
		// 66.7, giving 2.
		return percentage < 33.0F ? 0 : (percentage < 66.0F ? 1 : (percentage < 99.0F ? 2 : 3));
	}

	/// Fa avanzare il valore visibile verso il punteggio reale.
	public final void animateDelta()
	{
		// Moves one point per call, so a jump of 120 takes 120 calls to draw. Each step recomputes
		// the fill and the stars.
		if (shownScore != targetScore)
		{
			if (shownScore < targetScore)
			{
				shownScore++;
				showValue(shownScore);
			} else
			{
				shownScore--;
				showValue(shownScore);
			}
		}

		if (deltaTimer > 0)
		{
			// Starting from 180 the label fades to alpha 0 in 36 calls. The clamp below keeps the
			// alpha from going negative.
			deltaTimer -= 5;
			deltaText.setColor(new HexColor(deltaColor, deltaTimer));
		}

		if (deltaTimer < 0)
		{
			deltaTimer = 0;
			deltaText.setColor(new HexColor(deltaColor, 0));
		}
	}

	/// Mostra la barra con tutte le stelle grigie.
	public final void showStarsDim()
	{
		// Forces all stars grey even when a score is set. The stars change again only when
		// animateDelta moves shownScore.
		valueText.setVisible(true);
		barFill.setVisible(true);
		starOne.setVisible(false);
		starTwo.setVisible(false);
		starThree.setVisible(false);
		greyStarOne.setVisible(true);
		greyStarTwo.setVisible(true);
		greyStarThree.setVisible(true);
		barWidget.setVisible(true);
		deltaText.setVisible(true);
	}

	/// Imposta il punteggio target e avvia l'animazione del delta.
	public final void setScore(int score, int maxValue)
	{
		// The new maximum applies from the next animation step and the next getStarCount call.
		maxScore = maxValue;
		// The delta must be computed before targetScore is overwritten. Example: target 40, then
		// setScore(55, m) gives "+15" in #33de33 at alpha 180. A drop to 30 gives "-10" in
		// #de3333, the minus coming from the number itself. A zero delta leaves the label and
		// timer untouched.
		int delta = score - targetScore;
		targetScore = score;
		if (delta > 0)
		{
			deltaColor = "#33de33";
			deltaTimer = 180;
			deltaText.setColor(new HexColor("#33de33", 180));
			deltaText.setText("+" + delta);
		}

		if (delta < 0)
		{
			deltaColor = "#de3333";
			deltaTimer = 180;
			deltaText.setColor(new HexColor("#de3333", 180));
			deltaText.setText("" + delta);
		}
	}
}
