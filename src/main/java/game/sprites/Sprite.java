package game.sprites;

import app.state.AssetManager;
import g2d.BitmapFont;
import g2d.TextureRegion;
import game.core.HexColor;
import graphics.Texture;
import g2d.SpriteBatch;
import graphics.Tint;
import java.util.ArrayList;

/**
 * An image, an atlas region or a text on the stage. x and y are its lower-left corner in stage
 * coordinates (y up); opacity is per cent. The engine draws nothing, so draw hands the sprite
 * itself to the batch.
 */
public class Sprite {
	// How much a moving sprite's upward speed drops per 16 ms frame.
	private static final double GRAVITY = 1.0;

	protected String image;
	protected TextureRegion region;
	private Texture texture;
	protected String text;
	private BitmapFont font;
	private double fontScale;
	private boolean centred;
	private double wrapWidth;
	private String tag;
	private double x;
	private double y;
	private double width;
	private double height;
	private boolean visible = true;
	private boolean isStatic;
	private double opacity = 100;
	private Tint color;
	private double fill = 100;
	private double rotation;
	private double originX;
	private double originY;
	private double velocityX;
	private double velocityY;
	private boolean moving;
	private double step;
	private ArrayList<TextureRegion> particles = new ArrayList<>();

	private Sprite(String image, TextureRegion region, String tag, int width, int height, int x, int y) {
		this.image = image;
		this.region = region;
		this.tag = tag;
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
	}

	// The image name + ".png".
	public Sprite(String image, String tag, int width, int height, int x, int y) {
		this(image, null, tag, width, height, x, y);
		texture = AssetManager.loadImage(image + ".png");
	}

	public Sprite(TextureRegion region, String regionName, String tag, int width, int height, int x, int y) {
		this(regionName, region, tag, width, height, x, y);
	}

	// A text sized by its font; a centred text is centred on x, y.
	public Sprite(String font, String text, int x, int y, double scale, HexColor colour, boolean centred) {
		this((String) null, null, "", 0, 0, x, y);
		this.text = text;
		this.font = AssetManager.loadFont(font, scale, colour);
		this.fontScale = scale;
		this.color = colour.color;
		this.centred = centred;
		refresh();
	}

	// Measures a text again, keeping a centred text's centre; other sprites keep their given size.
	public void refresh() {
		if (font == null)
			return;
		double centreX = x + width / 2;
		double centreY = y + height / 2;
		width = font.width(text, (float) fontScale);
		height = font.height((float) fontScale);
		if (wrapWidth > 0 && width > wrapWidth) {
			height *= Math.ceil(width / wrapWidth);
			width = wrapWidth;
		}
		if (centred) {
			x = centreX - width / 2;
			y = centreY - height / 2;
		}
	}

	public void setText(String text) {
		this.text = text;
		refresh();
	}

	public void setWrapWidth(double wrapWidth) {
		this.wrapWidth = wrapWidth;
		refresh();
	}

	public String getText() {
		return text;
	}

	// The image or region name.
	public String getImage() {
		return image;
	}

	public String getType() {
		return "SPRITE";
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	// Hidden sprites are tested too.
	public boolean contains(double px, double py) {
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}

	public void draw(SpriteBatch batch) {
		if (visible)
			batch.draw(this);
	}

	public boolean isBlended() {
		return getOpacity() < 100 || color != null && color.a < 1;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	// Visible at full opacity.
	public void show() {
		visible = true;
		opacity = 100;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public void setOpacity(double opacity) {
		this.opacity = opacity;
	}

	public double getOpacity() {
		return opacity;
	}

	// null: no tint.
	public void setColor(Tint color) {
		this.color = color;
	}

	public void setColor(HexColor colour) {
		color = colour.color;
	}

	// How much of a bar is filled, per cent.
	public void setFill(double fill) {
		this.fill = fill;
	}

	// Degrees, about the origin (the lower-left corner until centerOrigin).
	public void setRotation(double rotation) {
		this.rotation = rotation;
	}

	public void centerOrigin() {
		originX = width / 2;
		originY = height / 2;
	}

	// A static sprite does not move.
	public void setStatic(boolean isStatic) {
		this.isStatic = isStatic;
	}

	// Velocities are per 16 ms frame.
	public void setVelocityX(double velocityX) {
		this.velocityX = velocityX;
		moving = true;
	}

	public void setVelocityY(double velocityY) {
		this.velocityY = velocityY;
		moving = true;
	}

	public double getVelocityY() {
		return velocityY;
	}

	// Stops the sprite.
	public void reset() {
		velocityX = 0;
		velocityY = 0;
		moving = false;
	}

	// This frame's length, in 16 ms frames.
	public void beginFrame() {
		step = AssetManager.scaleByFrame(1);
	}

	// A moving sprite is pulled down.
	public void applyAnimation() {
		if (moving)
			velocityY -= GRAVITY * step;
	}

	public void updateMotion() {
		if (moving && !isStatic) {
			x += velocityX * step;
			y += velocityY * step;
		}
	}

	// Cuts the image into the 3 x 3 pieces an explosion breaks into.
	public void spawnParticles() {
		int w = texture.getWidth() / 3;
		int h = texture.getHeight() / 3;
		particles.clear();
		for (int i = 0; i < 9; i++)
			particles.add(new TextureRegion(texture, i % 3 * w, i / 3 * h, w, h));
	}

	// New pieces, each over its part of the sprite where it is now.
	public ArrayList<Sprite> getParticles() {
		ArrayList<Sprite> pieces = new ArrayList<>();
		for (int i = 0; i < particles.size(); i++)
			pieces.add(new Sprite(particles.get(i), image, "", (int) (width / 3), (int) (height / 3),
					(int) (x + i % 3 * width / 3), (int) (y + (2 - i / 3) * height / 3)));
		return pieces;
	}
}
