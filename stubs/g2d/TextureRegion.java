// Stand-in for the engine's texture region: a rectangle of a texture.
package g2d;

import graphics.Texture;

public class TextureRegion {
	private final Texture texture;
	private final int x;
	private final int y;
	private final int width;
	private final int height;

	// the whole texture
	public TextureRegion(Texture texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Texture getTexture() {
		return texture;
	}

	public int getRegionWidth() {
		return width;
	}
}
