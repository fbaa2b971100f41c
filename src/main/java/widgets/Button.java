package widgets;

import app.state.AppState;
import g2d.TextureRegion;
import game.sprites.Sprite;
import java.util.Map;

/**
 * A sprite that answers touches. Pressed, it shows at half its opacity while the finger stays on
 * it.
 */
public class Button extends Sprite {
	private double scale = 100;
	private double radius;
	private boolean pressed;
	private boolean hovered;

	public Button(TextureRegion region, String regionName, int width, int height, int x, int y) {
		super(region, regionName, "", width, height, x, y);
	}

	// A plain button the size of the share button, on its row.
	public Button() {
		this(AppState.regionMap.get("ruota_bottone"), "ruota_bottone", 190, 190, 785, 80);
	}

	@Override
	public String getType() {
		return "BOTTONE";
	}

	public void press() {
		pressed = true;
		hovered = true;
	}

	public void release() {
		pressed = false;
	}

	public void setHovered(boolean hovered) {
		this.hovered = hovered;
	}

	@Override
	public double getOpacity() {
		return pressed && hovered ? super.getOpacity() / 2 : super.getOpacity();
	}

	// Per cent.
	public void setScale(double scale) {
		this.scale = scale;
	}

	// Of the corners.
	public void setRadius(double radius) {
		this.radius = radius;
	}

	public void setTexture(TextureRegion region) {
		this.region = region;
		for (Map.Entry<String, TextureRegion> entry : AppState.regionMap.entrySet())
			if (entry.getValue() == region)
				image = entry.getKey();
	}
}
