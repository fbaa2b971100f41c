// Stand-in for the engine's bitmap font: keeps its file, page and scale, and estimates the size of a text; it draws nothing.
package g2d;

import backend.FileHandle;

public class BitmapFont {
	private static final float LINE_HEIGHT = 64;
	private final FileHandle file;
	private final TextureRegion page;
	private float scale = 1;

	public BitmapFont(FileHandle file, TextureRegion page, boolean flip) {
		this.file = file;
		this.page = page;
	}

	// The font's data, which holds its scale.
	public BitmapFont toStyle() {
		return this;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public FileHandle getFile() {
		return file;
	}

	public TextureRegion getPage() {
		return page;
	}

	// An estimate: each character about half as wide as a line is high.
	public float width(String text, float scale) {
		return 0.55f * height(scale) * text.length();
	}

	public float height(float scale) {
		return LINE_HEIGHT * this.scale * scale;
	}
}
