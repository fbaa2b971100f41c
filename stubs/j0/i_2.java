// Stand-in for the engine's sprite batch: draws nothing; keeps what was drawn since it began, its matrix and blending.
package j0;

import java.util.ArrayList;

public class i_2 {
	public final ArrayList<Object> drawn = new ArrayList<>();
	public Object matrix;
	public int blend;
	public boolean drawing;

	// begin
	public void a() {
		drawn.clear();
		drawing = true;
	}

	// end
	public void f() {
		drawing = false;
	}

	// dispose
	public void b() {
		drawn.clear();
	}

	public void i(int blend) {
		this.blend = blend;
	}

	public void l(Object matrix) {
		this.matrix = matrix;
	}

	public void draw(Object item) {
		drawn.add(item);
	}
}
