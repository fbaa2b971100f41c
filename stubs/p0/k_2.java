// Stand-in for the engine's 3D vector (c, d, e = x, y, z).
package p0;

public class k_2 {
	public float c;
	public float d;
	public float e;

	public k_2() {
	}

	public k_2(float x, float y, float z) {
		c(x, y, z);
	}

	public k_2 c(float x, float y, float z) {
		c = x;
		d = y;
		e = z;
		return this;
	}
}
