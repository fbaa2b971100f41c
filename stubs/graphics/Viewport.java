// Stand-in for the engine's viewport: the camera and the screen area (pixels) it is shown in.
package graphics;

public class Viewport {
	protected final Camera camera;
	protected int screenWidth;
	protected int screenHeight;

	public Viewport(Camera camera) {
		this.camera = camera;
	}

	// Optionally centres the camera on the stage, then updates it.
	public void apply(boolean centerCamera) {
		if (centerCamera)
			camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
		camera.update();
	}

	// For a screen of this size: the stage is stretched over all of it.
	public void update(int width, int height, boolean centerCamera) {
		screenWidth = width;
		screenHeight = height;
		apply(centerCamera);
	}
}
