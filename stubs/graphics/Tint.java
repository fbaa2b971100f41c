// Stand-in for the engine's colour: red, green, blue and alpha from 0 to 1.
package graphics;

public class Tint {
	public float r;
	public float g;
	public float b;
	public float a;

	public Tint(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
}
