// Stand-in for the engine's viewport: the camera and the screen area (pixels) it is shown in.
package y0;

import i0.h_2;

public class c {
	protected final h_2 camera;
	protected int screenWidth;
	protected int screenHeight;

	public c(h_2 camera) {
		this.camera = camera;
	}

	// Apply: optionally centres the camera on the stage, then updates it.
	public void a(boolean centre) {
		if (centre)
			camera.a.c(camera.j / 2, camera.k / 2, 0);
		camera.b();
	}

	// Update for a screen of this size: the stage is stretched over all of it.
	public void h(int width, int height, boolean centre) {
		screenWidth = width;
		screenHeight = height;
		a(centre);
	}
}
