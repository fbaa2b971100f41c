// Stand-in for the engine's orthographic camera: looks at the 1440 x 2560 stage (y up) from its position.
package i0;

import p0.k_2;
import render.DrawContext;

public class h_2 extends DrawContext {
	// position
	public final k_2 a = new k_2();
	// viewport size in stage units
	public float j = 1440;
	public float k = 2560;
	// the projection matrix handed to the batch; the stand-in draws nothing, so it stays as it is
	public final float[] f = new float[16];

	// Update: the drawing context follows the position.
	public void b() {
		bounds.set(a.c, a.d);
	}

	// Unproject: v holds view pixels (y down) inside the screen area vx, vy, vw, vh (y down too) and
	// gets the stage point under them.
	public void a(k_2 v, float vx, float vy, float vw, float vh) {
		v.c = a.c + ((v.c - vx) / vw - 0.5f) * j;
		v.d = a.d + (0.5f - (v.d - vy) / vh) * k;
	}
}
