// Stand-in for the engine's sprite batch: draws nothing; keeps what was drawn since it began, its matrix and blending.
package g2d;

import java.util.ArrayList;

public class SpriteBatch {
	public final ArrayList<Object> drawn = new ArrayList<>();
	public Object matrix;
	public int blendSource;
	public boolean drawing;

	public void begin() {
		drawn.clear();
		drawing = true;
	}

	public void end() {
		drawing = false;
	}

	public void dispose() {
		drawn.clear();
	}

	// The blend factor of what is drawn next: GL_ONE draws it opaque, GL_SRC_ALPHA blends it.
	public void setBlendSource(int factor) {
		blendSource = factor;
	}

	public void setProjectionMatrix(Object matrix) {
		this.matrix = matrix;
	}

	public void draw(Object item) {
		drawn.add(item);
	}
}
