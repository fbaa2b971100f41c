/*
 * Holds player settings and progress as static fields: sound toggles, diamonds and move counts,
 * last passed and played level per language, per-level stars and records, wheel timestamps,
 * languages and match identity. The static block gives defaults that apply until
 * AssetManager.loadSettings overwrites them, and AssetManager.saveSettings persists most of them.
 */
package app.state;

import java.util.Date;
import java.util.HashMap;

public final class Progress {
	public static boolean musicOn;
	public static boolean soundEffectsOn;
	/**
	 * These boxed counters are unboxed in loop bounds and arithmetic, so they must never be null.
	 */
	public static Integer lastLevelPassedIt;
	public static Integer lastLevelPassedEn;
	public static Integer lastLevelPassedPt;
	/**
	 * Keys are 1-based level numbers; loading covers levels up to last passed plus one.
	 */
	public static HashMap<Integer, Integer> starsItByLevel;
	public static HashMap<Integer, Integer> recordsItByLevel;
	public static HashMap<Integer, Integer> starsEnByLevel;
	public static HashMap<Integer, Integer> recordsEnByLevel;
	public static HashMap<Integer, Integer> starsPtByLevel;
	public static HashMap<Integer, Integer> recordsPtByLevel;
	public static Integer lastLevelPlayedIt;
	public static Integer lastLevelPlayedEn;
	public static Integer lastLevelPlayedPt;
	public static Integer diamonds;
	public static Integer swapMoves;
	public static Integer plusOneMoves;
	public static Integer jokerMoves;
	public static Integer launchCount;
	public static Date alertSeenDate;
	public static long lastWheelTime;
	public static long lastWheelVideoTime;
	public static boolean wheelSpunWithVideo;
	public static String appLanguage;
	public static String levelLanguage;
	/**
	 * Sent to the server by ServerClient.joinMatch, together with playerName and displayName.
	 */
	public static String matchId;
	public static String playerName;
	public static String displayName;
	public static int selectedLevel;

	static {
		musicOn = true;
		soundEffectsOn = true;
		lastLevelPassedIt = 0;
		lastLevelPassedEn = 0;
		lastLevelPassedPt = 0;
		starsItByLevel = new HashMap<>();
		recordsItByLevel = new HashMap<>();
		starsEnByLevel = new HashMap<>();
		recordsEnByLevel = new HashMap<>();
		starsPtByLevel = new HashMap<>();
		recordsPtByLevel = new HashMap<>();
		lastLevelPlayedIt = 0;
		lastLevelPlayedEn = 0;
		lastLevelPlayedPt = 0;
		diamonds = 0;
		swapMoves = 0;
		plusOneMoves = 0;
		jokerMoves = 0;
		launchCount = 0;
		alertSeenDate = null;
		lastWheelTime = 0;
		lastWheelVideoTime = 0;
		wheelSpunWithVideo = false;
		appLanguage = "EN";
		levelLanguage = "EN";
		matchId = "jjuhhh";
		playerName = "testW";
		displayName = "";
		selectedLevel = 0;
	}
}
