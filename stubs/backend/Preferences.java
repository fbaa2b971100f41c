// Stand-in for the engine's preferences: Android SharedPreferences; a put is kept at once, flush writes them out.
package backend;

import android.content.SharedPreferences;

public class Preferences implements storage.ValueStore {
	private final SharedPreferences prefs;

	public Preferences(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	// 0 when missing
	public Integer getInteger(String key) {
		return prefs.getInt(key, 0);
	}

	// Takes the value first.
	public void putInteger(Integer value, String key) {
		prefs.edit().putInt(key, value).apply();
	}

	// "" when missing
	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	// 0 when missing
	public long getLong(String key) {
		return prefs.getLong(key, 0);
	}

	public void putLong(String key, long value) {
		prefs.edit().putLong(key, value).apply();
	}

	// Waits until what was put is on disk.
	public void flush() {
		prefs.edit().commit();
	}
}
