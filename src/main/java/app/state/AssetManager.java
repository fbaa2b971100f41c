/*
 * Loads and caches game assets and persists player progress, using the static maps in AppState and
 * the fields in Progress. Assets are found through resolveFile, which tries the bundled file first
 * and falls back to a hashed ".lib" file in the local cache directory. Music and sounds in the
 * cache are briefly renamed to their real extension so the audio loader accepts them, then renamed
 * back. loadSettings and saveSettings mirror each other over the same preference keys, and both
 * finish by applying the language and the ad mute state. The launch, rating and alert methods
 * store timestamps in a single date format so readDate can parse them back.
 */
package app.state;

import wordgame.GameSettings;
import wordgame.ItalianDictionary;
import wordgame.StringDecoder;

import engine.Engine;

import com.google.android.gms.ads.internal.client.MobileAdsClient;

import backend.FileHandle;
import backend.Music;
import backend.Preferences;

import graphics.Texture;

import g2d.BitmapFont;
import g2d.TextureRegion;

import audio.Audio;
import audio.Sound;

import storage.ValueStore;

import app.scene.BaseScreen;

import game.core.HexColor;
import game.core.SoundBank;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class AssetManager {
	/**
	 * Shared loader whose three LoadTask threads fill letterSounds, effectSounds and eventSounds;
	 * mergeLoadedAssets drains them.
	 */
	private static SoundBank soundBank;
	public static Audio currentTrack;
	/**
	 * One pattern for every stored timestamp, so values written by the save methods parse back in
	 * readDate.
	 */
	private static SimpleDateFormat dateFormat;
	/**
	 * Starts at -1 so the first nextColorPalette call selects index 0.
	 */
	private static int colorIndex;

	static {
		soundBank = new SoundBank();
		currentTrack = null;
		dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		colorIndex = -1;
	}

	/**
	 * Turns an asset path into its cache file name: backslashes become slashes, "_Assets/" and one
	 * leading slash are removed, then the result is hashed with MD5. For "\_Assets\img/a.png" the
	 * hashed text is "img/a.png". An empty path throws, because substring(0, 1) needs at least one
	 * character.
	 */
	public static String cacheFileName(String path) {
		String stripped = path.replace("\\", "/").replace("_Assets/", "");
		if (stripped.substring(0, 1).equals("/"))
			stripped = stripped.substring(1, stripped.length());
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(stripped.getBytes());
			byte[] hash = digest.digest();
			// BigInteger drops leading zero digits, so a hash starting with byte 0x0a prints 31
			// characters and the loop pads it back to 32.
			String hex = new BigInteger(1, hash).toString(16);
			while (hex.length() < 32)
				hex = "0" + hex;
			stripped = hex;
		} catch (NoSuchAlgorithmException e) {
		}
		// If MD5 is unavailable, the normalized path is returned unhashed.
		return stripped;
	}

	public static void applySoundSettings() {
		// Mutes ad audio when sound effects are off; skipped until AppState.mainHelper is set.
		if (AppState.mainHelper != null)
			MobileAdsClient.getInstance().setAppMuted(!Progress.soundEffectsOn);
	}

	/**
	 * Records the first launch date only if none was stored, increments the launch count, and
	 * loads the alert date into Progress before flushing.
	 */
	public static void recordLaunchStats() {
		Preferences prefs = Engine.EventBus.preferences();
		Date firstLaunch = readDate(prefs, "statsDataPrimoAvvio");
		if (Progress.musicOn)
			;
		if (firstLaunch == null) {
			Date date = new Date();
			prefs.putString("statsDataPrimoAvvio", dateFormat.format(date));
		}
		Progress.launchCount = prefs.getInteger("statsNumeroAvvii");
		Progress.launchCount = Progress.launchCount + 1;
		// In this class putInteger is always called with the value first and the key second.
		prefs.putInteger(Progress.launchCount, "statsNumeroAvvii");
		readDate(prefs, "statsUtenteHaValutato");
		readDate(prefs, "statsUtenteNonAdora");
		readDate(prefs, "statsUtenteNoGrazie");
		Progress.alertSeenDate = readDate(prefs, "statsUtenteHaVistoAlert");
		prefs.flush();
	}

	public static BitmapFont loadFont(String name, double scale, HexColor tint) {
		// The tint's four channels are appended as text, so "font", 1.0 and an ARGB of 255, 0, 0,
		// 0 give the key "font1.0255000".
		String key = name + String.valueOf(scale) + tint.alpha + tint.red + tint.green + tint.blue;
		BitmapFont font = AppState.fontCache.get(key);
		if (!AppState.fontCache.containsKey(key)) {
			Texture texture = loadImage(name.concat(".png"));
			font = new BitmapFont(resolveFile(name.concat(".fnt")), new TextureRegion(texture), false);
			AppState.fontCache.put(key, font);
		}
		return font;
	}

	/**
	 * Appends ".mp3" when the name lacks it. The last four characters of the path replace ".lib"
	 * in the resolved path, so a cached ".../abc.lib" is renamed to ".../abc.mp3" while the loader
	 * opens it, then renamed back so later lookups still find it.
	 */
	public static Music loadMusic(String name) {
		String path = "music/".concat(name);
		if (!path.contains(".mp3"))
			path = path.concat(".mp3");
		FileHandle source = resolveFile(path);
		String extension = path.substring(path.length() - 4);
		String converted = source.path().replace(".lib", extension);
		FileHandle temp = Engine.files.local(converted);
		source.file().renameTo(temp.file());
		Music music = Engine.audioLoader.newMusic(temp);
		temp.file().renameTo(source.file());
		return music;
	}

	/**
	 * Parses a text atlas line by line. A ".png" line loads the page texture. A line with no colon
	 * becomes the current region name, and "xy:" and "size:" set its rectangle. The region is
	 * stored only when its "index:" line arrives, so xy and size must come before index.
	 */
	public static void loadAtlas(String path) {
		if (AppState.regionMap == null)
			AppState.regionMap = new HashMap<>();
		FileHandle atlasFile = resolveFile(path);
		Texture texture = null;
		String content = atlasFile.readString(null);
		content.split("\\r?\\n");
		BufferedReader reader = new BufferedReader(new StringReader(content));
		String currentRegion = "";
		String line = "";
		int x = 0;
		int y = 0;
		int width = 0;
		int height = 0;
		try {
			while (line != null) {
				line = reader.readLine();
				if (line == null)
					break;
				if (line.contains(".png")) {
					texture = loadImage(line);
					texture.setFilter(7, 7);
				}
				// Header lines such as key: value pairs are skipped by the colon test. A blank
				// line sets an empty name, which the next name line replaces.
				if (!line.contains(":") && !line.contains(".png"))
					currentRegion = line;
				if (line.contains("rotate: false"))
					;
				if (line.contains("rotate: true"))
					;
				if (line.contains("xy:")) {
					String[] parts = line.replace("xy:", "").trim().split(",");
					x = Integer.parseInt(parts[0].trim());
					y = Integer.parseInt(parts[1].trim());
				}
				if (line.contains("size:")) {
					String[] parts = line.replace("size:", "").trim().split(",");
					width = Integer.parseInt(parts[0].trim());
					height = Integer.parseInt(parts[1].trim());
				}
				if (line.contains("index:")) {
					int index = Integer.parseInt(line.replace("index:", "").trim());
					// With index 2, region "btn" is stored as "btn_2"; an index of 0 or -1 keeps
					// the plain name.
					if (index > 0)
						currentRegion = currentRegion + "_" + index;
					TextureRegion region = new TextureRegion(texture, x, y, width, height);
					AppState.regionMap.put(currentRegion, region);
				}
			}
		} catch (IOException e) {
			// Regions parsed before a read failure stay in the map.
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the three sound groups in parallel and merges them into AppState.soundCache. All joins
	 * finish before putAll, so the maps are no longer being filled when they are copied. On
	 * interrupt, the merge still goes ahead with whatever has loaded.
	 */
	public static void mergeLoadedAssets() {
		SoundBank loader = soundBank;
		Thread lettersThread = new Thread(loader.new LoadTask(1));
		Thread effectsThread = new Thread(loader.new LoadTask(2));
		Thread eventsThread = new Thread(loader.new LoadTask(3));
		lettersThread.start();
		effectsThread.start();
		eventsThread.start();
		try {
			lettersThread.join();
			effectsThread.join();
			eventsThread.join();
		} catch (InterruptedException e) {
		}
		AppState.soundCache.putAll(loader.letterSounds);
		AppState.soundCache.putAll(loader.effectSounds);
		AppState.soundCache.putAll(loader.eventSounds);
		// Clearing the loader maps leaves AppState.soundCache as the only holder of the loaded
		// sounds.
		loader.letterSounds.clear();
		loader.effectSounds.clear();
		loader.eventSounds.clear();
	}

	/**
	 * Works like loadMusic but adds no extension, so the name must end in a four-character
	 * extension such as "hit.wav", which gives ".wav".
	 */
	public static Sound loadSound(String name) {
		String path = "sounds/".concat(name);
		FileHandle source = resolveFile(path);
		String extension = path.substring(path.length() - 4);
		String converted = source.path().replace(".lib", extension);
		FileHandle temp = Engine.files.local(converted);
		source.file().renameTo(temp.file());
		Sound sound = Engine.audioLoader.newSound(temp);
		temp.file().renameTo(source.file());
		return sound;
	}

	/**
	 * A texture that fails to load is cached as null, and because containsKey is then true, later
	 * calls return null without retrying.
	 */
	public static Texture loadImage(String path) {
		Texture texture = AppState.imageCache.get(path);
		if (!AppState.imageCache.containsKey(path)) {
			texture = null;
			try {
				texture = new Texture(resolveFile(path), 0, true);
				texture.setFilter(7, 7);
			} catch (Exception e) {
			}
			AppState.imageCache.put(path, texture);
		}
		return texture;
	}

	/**
	 * Reads every setting and progress value back into Progress. Stars and records are read for
	 * levels 1 through last passed plus one, so a last passed IT level of 3 loads levels 1 to 4.
	 * An empty stored language is replaced from the device's ISO 639-2 code: "ita" gives IT, "por"
	 * gives PT, and anything else gives EN.
	 */
	public static void loadSettings() {
		Preferences prefs = Engine.EventBus.preferences();
		Progress.musicOn = prefs.getBoolean("musicaOn", true);
		Progress.soundEffectsOn = prefs.getBoolean("effettiSonoriOn", true);
		Progress.diamonds = prefs.getInteger("diamanti");
		Progress.swapMoves = prefs.getInteger("mosseSwap");
		Progress.plusOneMoves = prefs.getInteger("mossePiu1");
		Progress.jokerMoves = prefs.getInteger("mosseJolly");
		ItalianDictionary dictionary = StringDecoder.dictionary;
		Progress.lastLevelPassedIt = prefs.getInteger("ultimoLivelloSuperatoIT");
		Progress.lastLevelPlayedIt = prefs.getInteger("ultimoLivelloGiocatoIT");
		Progress.lastLevelPassedEn = prefs.getInteger("ultimoLivelloSuperatoEN");
		Progress.lastLevelPlayedEn = prefs.getInteger("ultimoLivelloGiocatoEN");
		Progress.lastLevelPassedPt = prefs.getInteger("ultimoLivelloSuperatoPT");
		Progress.lastLevelPlayedPt = prefs.getInteger("ultimoLivelloGiocatoPT");
		for (int level = 1; level <= Progress.lastLevelPassedIt + 1; level++)
			Progress.starsItByLevel.put(level, prefs.getInteger("stelleLivelloIT" + level));
		for (int level = 1; level <= Progress.lastLevelPassedIt + 1; level++)
			Progress.recordsItByLevel.put(level, prefs.getInteger("recordLivelloIT" + level));
		for (int level = 1; level <= Progress.lastLevelPassedEn + 1; level++)
			Progress.starsEnByLevel.put(level, prefs.getInteger("stelleLivelloEN" + level));
		for (int level = 1; level <= Progress.lastLevelPassedEn + 1; level++)
			Progress.recordsEnByLevel.put(level, prefs.getInteger("recordLivelloEN" + level));
		for (int level = 1; level <= Progress.lastLevelPassedPt + 1; level++)
			Progress.starsPtByLevel.put(level, prefs.getInteger("stelleLivelloPT" + level));
		for (int level = 1; level <= Progress.lastLevelPassedPt + 1; level++)
			Progress.recordsPtByLevel.put(level, prefs.getInteger("recordLivelloPT" + level));
		Progress.lastWheelTime = prefs.getLong("ultimoTempoRuota");
		Progress.lastWheelVideoTime = prefs.getLong("ultimoVideoRuota");
		Progress.wheelSpunWithVideo = prefs.getBoolean("ruotaGirataConVideo", false);
		Progress.appLanguage = prefs.getString("linguaApp");
		Progress.levelLanguage = prefs.getString("linguaLivelli");
		String deviceLanguage = Locale.getDefault().getISO3Language().toLowerCase();
		if (Progress.appLanguage.length() == 0) {
			Progress.appLanguage = "EN";
			if (deviceLanguage.equals("ita"))
				Progress.appLanguage = "IT";
			if (deviceLanguage.equals("por"))
				Progress.appLanguage = "PT";
		}
		if (Progress.levelLanguage.length() == 0) {
			Progress.levelLanguage = "EN";
			if (deviceLanguage.equals("ita"))
				Progress.levelLanguage = "IT";
			if (deviceLanguage.equals("por"))
				Progress.levelLanguage = "PT";
		}
		// Runs after both languages are settled, so the selection sees the final values.
		GameSettings.selectLanguage();
		applySoundSettings();
	}

	/**
	 * Converts a per-frame amount at 16 ms frames into an amount for the current frame time,
	 * capped at maxFrameStep. A frameScale of 0.032 doubles the value, while 0.5 is capped to 0.1
	 * and multiplies it by 6.25.
	 */
	public static double scaleByFrame(double value) {
		double factor = (AppState.frameScale > AppState.maxFrameStep) ? AppState.maxFrameStep : AppState.frameScale;
		return (value / 0.016) * factor;
	}

	/**
	 * Returns null for an empty or unparseable stored string. The cast assumes callers pass the
	 * Preferences object.
	 */
	private static Date readDate(ValueStore prefs, String key) {
		String value = ((Preferences) prefs).getString(key);
		if (value.length() > 0) {
			try {
				return dateFormat.parse(value);
			} catch (ParseException e) {
			}
		}
		return null;
	}

	/**
	 * Called once a screen is built: input may reach it again.
	 */
	public static void refreshScreen() {
		AppState.isLoading = false;
	}

	public static void updateStageSize(BaseScreen screen) {
		screen.resize(Engine.display.width(), Engine.display.height());
	}

	/**
	 * Stops both music fields and forgets the current track; both fields must be non-null.
	 */
	public static void releaseMusic() {
		AppState.backgroundMusic.setLooping(false);
		AppState.backgroundMusic.stop();
		AppState.currentMusic.setLooping(false);
		AppState.currentMusic.stop();
		currentTrack = null;
	}

	/**
	 * A bundled asset wins. Otherwise the local cache file named by cachePath is returned, whether
	 * or not it exists.
	 */
	public static FileHandle resolveFile(String path) {
		FileHandle file = Engine.files.internal(path);
		if (!file.exists())
			file = Engine.files.local(cachePath(path));
		return file;
	}

	public static String cachePath(String path) {
		// With cacheDir "/data", "img/a.png" maps to "/data/sBcache/" plus its 32 hex digits plus
		// ".lib".
		return AppState.cacheDir + "/sBcache/" + cacheFileName(path) + ".lib";
	}

	/**
	 * Cycles through seven pastel colours, wrapping from index 6 back to 0, and stores the chosen
	 * hex in AppState.currentColorHex.
	 */
	public static void nextColorPalette() {
		ArrayList<String> palette = new ArrayList<>();
		palette.add("#fed2ff");
		palette.add("#e1d2ff");
		palette.add("#d2e2ff");
		palette.add("#d2fff7");
		palette.add("#d2ffd6");
		palette.add("#e8ffd2");
		palette.add("#fff4d2");
		if (AppState.enabled)
			;
		colorIndex++;
		if (colorIndex > palette.size() - 1)
			colorIndex = 0;
		AppState.currentColorHex = palette.get(colorIndex);
		new HexColor(AppState.currentColorHex);
	}

	/**
	 * Writes Progress back under the keys loadSettings reads, then flushes, reapplies the language
	 * and the ad mute state.
	 */
	public static void saveSettings() {
		if (Progress.musicOn)
			;
		Preferences prefs = Engine.EventBus.preferences();
		prefs.putBoolean("musicaOn", Progress.musicOn);
		prefs.putBoolean("effettiSonoriOn", Progress.soundEffectsOn);
		prefs.putInteger(Progress.diamonds, "diamanti");
		prefs.putInteger(Progress.swapMoves, "mosseSwap");
		prefs.putInteger(Progress.plusOneMoves, "mossePiu1");
		prefs.putInteger(Progress.jokerMoves, "mosseJolly");
		ItalianDictionary dictionary = StringDecoder.dictionary;
		prefs.putInteger(Progress.lastLevelPassedIt, "ultimoLivelloSuperatoIT");
		prefs.putInteger(Progress.lastLevelPlayedIt, "ultimoLivelloGiocatoIT");
		prefs.putInteger(Progress.lastLevelPassedEn, "ultimoLivelloSuperatoEN");
		prefs.putInteger(Progress.lastLevelPlayedEn, "ultimoLivelloGiocatoEN");
		prefs.putInteger(Progress.lastLevelPassedPt, "ultimoLivelloSuperatoPT");
		prefs.putInteger(Progress.lastLevelPlayedPt, "ultimoLivelloGiocatoPT");
		for (int level = 1; level <= Progress.lastLevelPassedIt + 1; level++) {
			Integer stars = Progress.starsItByLevel.get(level);
			// Only positive values are written, so a zero or missing entry leaves any older stored
			// value in place.
			if (stars != null && stars > 0)
				prefs.putInteger(stars, "stelleLivelloIT" + level);
		}
		for (int level = 1; level <= Progress.lastLevelPassedIt + 1; level++) {
			Integer record = Progress.recordsItByLevel.get(level);
			if (record != null && record > 0)
				prefs.putInteger(record, "recordLivelloIT" + level);
		}
		for (int level = 1; level <= Progress.lastLevelPassedEn + 1; level++) {
			Integer stars = Progress.starsEnByLevel.get(level);
			if (stars != null && stars > 0)
				prefs.putInteger(stars, "stelleLivelloEN" + level);
		}
		for (int level = 1; level <= Progress.lastLevelPassedEn + 1; level++) {
			Integer record = Progress.recordsEnByLevel.get(level);
			if (record != null && record > 0)
				prefs.putInteger(record, "recordLivelloEN" + level);
		}
		for (int level = 1; level <= Progress.lastLevelPassedPt + 1; level++) {
			Integer stars = Progress.starsPtByLevel.get(level);
			if (stars != null && stars > 0)
				prefs.putInteger(stars, "stelleLivelloPT" + level);
		}
		for (int level = 1; level <= Progress.lastLevelPassedPt + 1; level++) {
			Integer record = Progress.recordsPtByLevel.get(level);
			if (record != null && record > 0)
				prefs.putInteger(record, "recordLivelloPT" + level);
		}
		prefs.putLong("ultimoTempoRuota", Progress.lastWheelTime);
		prefs.putLong("ultimoVideoRuota", Progress.lastWheelVideoTime);
		prefs.putBoolean("ruotaGirataConVideo", Progress.wheelSpunWithVideo);
		prefs.putString("linguaApp", Progress.appLanguage);
		prefs.putString("linguaLivelli", Progress.levelLanguage);
		prefs.flush();
		GameSettings.selectLanguage();
		applySoundSettings();
	}

	public static void saveUserRated() {
		Preferences prefs = Engine.EventBus.preferences();
		Date date = new Date();
		prefs.putString("statsUtenteHaValutato", dateFormat.format(date));
		date = new Date();
		if (Progress.musicOn)
			;
		prefs.flush();
	}

	public static void saveAlertSeen() {
		Preferences prefs = Engine.EventBus.preferences();
		Date date = new Date();
		prefs.putString("statsUtenteHaVistoAlert", dateFormat.format(date));
		// Also updates the in-memory date, so Progress matches without a reload.
		Progress.alertSeenDate = new Date();
		prefs.flush();
	}

	public static void saveNoThanks() {
		Preferences prefs = Engine.EventBus.preferences();
		Date date = new Date();
		prefs.putString("statsUtenteNoGrazie", dateFormat.format(date));
		date = new Date();
		if (Progress.musicOn)
			;
		prefs.flush();
	}

	/**
	 * Restarts the track from a stop and loops it, making it the current track. When music is off
	 * nothing happens and currentTrack is unchanged.
	 */
	public static void playMusic(Music music) {
		if (Progress.musicOn) {
			music.stop();
			currentTrack = music;
			music.setLooping(true);
			music.prepare();
			music.play();
		}
	}

	/**
	 * The volume is narrowed to float; nothing plays when sound effects are off.
	 */
	public static void playSound(Sound sound, double volume) {
		if (Progress.soundEffectsOn)
			sound.play((float) volume);
	}
}
