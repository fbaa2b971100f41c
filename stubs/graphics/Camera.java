// Stand-in for the engine's orthographic camera: looks at the 1440 x 2560 stage (y up) from its position.
package graphics;

import math.Vector3;
import render.DrawContext;

public class Camera extends DrawContext {
	public final Vector3 position = new Vector3();
	// viewport size in stage units
	public float viewportWidth = 1440;
	public float viewportHeight = 2560;
	// the projection matrix handed to the batch; the stand-in draws nothing, so it stays as it is
	public final float[] combined = new float[16];

	// The drawing context follows the position.
	public void update() {
		bounds.set(position.x, position.y);
	}

	// v holds view pixels (y down) inside the screen area vx, vy, vw, vh (y down too) and gets the
	// stage point under them.
	public void unproject(Vector3 v, float vx, float vy, float vw, float vh) {
		v.x = position.x + ((v.x - vx) / vw - 0.5f) * viewportWidth;
		v.y = position.y + (0.5f - (v.y - vy) / vh) * viewportHeight;
	}
}
