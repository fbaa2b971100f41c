// Stand-in for the engine's cache folder lookup.
package backend;

import android.content.Context;

public class CacheDirectory {
	public String getPath(Context context) {
		return context.getCacheDir().getAbsolutePath();
	}
}
