// Stand-in for the engine's cache folder lookup.
package v0;

import android.content.Context;

public class a_2 {
	public String a(Context context) {
		return context.getCacheDir().getAbsolutePath();
	}
}
