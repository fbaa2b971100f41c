// Stand-in for the engine's stretching world viewport: 1440 x 2560 stretched over the screen.
package graphics;

public class StretchViewport extends Viewport {
	public StretchViewport(Camera camera) {
		super(camera);
	}

	public Camera getCamera() {
		return camera;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	// The stage covers the screen from its corner.
	public int getScreenX() {
		return 0;
	}

	public int getScreenY() {
		return 0;
	}
}
