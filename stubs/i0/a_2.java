// Stand-in for the engine's colour: red, green, blue and alpha from 0 to 1.
package i0;

public class a_2 {
	public float a;
	public float b;
	public float c;
	public float d;

	public a_2(float r, float g, float b, float a) {
		this.a = r;
		this.b = g;
		this.c = b;
		this.d = a;
	}
}
