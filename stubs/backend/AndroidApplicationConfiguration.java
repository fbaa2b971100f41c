// Stand-in for the engine's Android configuration: the values MainActivity sets (colour, depth and stencil bits, and so on); the stand-in reads none.
package backend;

public class AndroidApplicationConfiguration {
	public int a;
	public int b;
	public int c;
	public int d;
	public int e;
	public int f;
	public boolean g;
	public int h;
}
