/*
 * Holds process-wide mutable state as public static fields that other classes read and assign
 * directly: caches for textures, fonts, texture regions, animation frames and sounds, layout and
 * timing values, references to the current screen and input objects, and string keys. The static
 * initializer sets the defaults. imageCache and fontCache are not created there, so they must be
 * assigned before AssetManager.loadImage or loadFont runs.
 */
package app.state;

import game.core.HexColor;
import wordgame.PuzzleLevels;
import wordgame.WordLookup;
import backend.Music;
import graphics.Texture;
import g2d.TextureRegion;
import g2d.BitmapFont;
import audio.Sound;
import input.Controls;
import app.scene.BaseScreen;
import com.ralnoria.superwords.main.MainActivity;

import java.util.HashMap;

public final class AppState {
	public static boolean enabled = false;
	public static String version = "1.0.0";
	public static HashMap<String, Texture> imageCache;
	public static HashMap<String, BitmapFont> fontCache;
	public static int threadCount;
	public static HexColor backgroundColor;
	public static HexColor accentColor;
	public static MainActivity mainHelper;
	public static WordLookup audioManager;
	public static HashMap<String, Integer> intValues;
	public static String cacheDir;
	public static double progressValue;
	public static boolean paused;
	public static String currentColorHex;
	/**
	 * Filled by AssetManager.loadAtlas, keyed by region name with "_index" appended for positive
	 * atlas indices.
	 */
	public static HashMap<String, TextureRegion> regionMap;
	public static HashMap<String, TextureRegion[][]> animationFrames;
	public static PuzzleLevels resourceLoader;
	/**
	 * Receives every sound that AssetManager.mergeLoadedAssets gathers from its three loading
	 * threads.
	 */
	public static HashMap<String, Sound> soundCache;
	/**
	 * AssetManager.releaseMusic stops both tracks without null checks, so both must be set before
	 * it runs.
	 */
	public static Music currentMusic;
	public static Music backgroundMusic;
	/**
	 * Frame time read by AssetManager.scaleByFrame, which caps it at maxFrameStep.
	 */
	public static double frameScale;
	public static int maxAlpha;
	public static double cellWidth;
	public static double cellHeight;
	public static double lineSpacing;
	public static double fontScale;
	public static double shadowOffset;
	public static int fontSize;
	public static double maxFrameStep;
	public static int delayMs;
	public static double offsetX;
	public static double offsetY;
	public static Controls gameScreen;
	/**
	 * Starts at -1, a value outside any zero-based index.
	 */
	public static int selectedIndex;
	public static int hoverIndex;
	public static BaseScreen screenLayer;
	/**
	 * Set back to false by AssetManager.refreshScreen.
	 */
	public static boolean isLoading;
	public static boolean aboutVisited;
	public static boolean isReady;
	public static int targetFps;
	public static String interstitialNotLoadedId;
	public static String rewardNotLoadedId;
	public static String interstitialId;
	public static String interstitialMoId;
	public static String rewardId;
	public static String rewardMoId;
	public static String levelKey;
	public static String levelStartKey;
	public static String levelPassKey;

	static {
		Runtime.getRuntime().availableProcessors();
		threadCount = 8;
		backgroundColor = null;
		accentColor = null;
		mainHelper = null;
		audioManager = null;
		intValues = new HashMap<>();
		new HexColor("#384362", 255);
		cacheDir = "";
		progressValue = 0.0;
		paused = false;
		currentColorHex = "";
		regionMap = new HashMap<>();
		animationFrames = new HashMap<>();
		resourceLoader = null;
		soundCache = new HashMap<>();
		currentMusic = null;
		backgroundMusic = null;
		frameScale = 0.0;
		maxAlpha = 255;
		// Evaluates to 2.5, and cellHeight to 3.0, because floating-point literals keep the
		// division exact.
		cellWidth = 5.0 / 2;
		cellHeight = 6.0 / 2;
		lineSpacing = 2.0;
		fontScale = 2.0999999999999996;
		// Evaluates to 0.2.
		shadowOffset = 0.4 / 2;
		fontSize = 13;
		maxFrameStep = 0.1;
		delayMs = 250;
		offsetX = 0.0;
		offsetY = 0.0;
		gameScreen = null;
		selectedIndex = -1;
		hoverIndex = -1;
		System.currentTimeMillis();
		screenLayer = null;
		isLoading = false;
		isReady = false;
		targetFps = 60;
		interstitialNotLoadedId = "pub_I_non_caricata";
		rewardNotLoadedId = "pub_R_non_caricata";
		interstitialId = "pub_I";
		interstitialMoId = "pub_I_mo";
		rewardId = "pub_R";
		rewardMoId = "pub_R_mo";
		levelKey = "level";
		levelStartKey = "level_start";
		levelPassKey = "level_pass";
	}
}
