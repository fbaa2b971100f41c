// Stands in for the ad network's ad size (AdSize); i is the 320 x 50 dp banner.
package s1;

public final class g_2 {
    public static final g_2 i = new g_2(320, 50);

    final int width;
    final int height;

    g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
