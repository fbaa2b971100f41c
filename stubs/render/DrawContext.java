// Stand-in for the engine's drawing context that the HUD panels lay out against.
package render;

import android.graphics.PointF;

public class DrawContext {
	// The centre of the visible stage; the panels place their widgets at offsets from it.
	public final PointF bounds = new PointF();
}
