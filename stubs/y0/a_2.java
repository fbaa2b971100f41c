// Stand-in for the engine's stretching world viewport: 1440 x 2560 stretched over the screen.
package y0;

import i0.h_2;

public class a_2 extends c {
	public a_2(h_2 camera) {
		super(camera);
	}

	public h_2 b() {
		return camera;
	}

	public int c() {
		return screenHeight;
	}

	public int d() {
		return screenWidth;
	}

	// The stage covers the screen from its corner.
	public int e() {
		return 0;
	}

	public int f() {
		return 0;
	}
}
