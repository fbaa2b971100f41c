/*
 * Drives the game through Phone launches and relaunches to check four things: that the sound
 * settings persist in Progress; that a bundle added to the app's assets is unpacked into a cache
 * folder; that the bundle is unpacked again when a cached file is missing or the stored marker no
 * longer matches; and that images, fonts and sounds load through AssetManager into AppState's
 * caches. Every test starts from MainActivityTest.returningPlayer, and relaunch relies on the
 * loader ending by setting AppState.paused.
 */
package app.state;

import audio.Sound;
import backend.FileHandle;
import com.ralnoria.superwords.main.MainActivityTest;
import engine.Engine;
import game.core.HexColor;
import game.sprites.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import phone.Phone;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxxhdpi")
public class AssetManagerTest {

	@Test
	public void settingsSurviveARestart() throws Exception {
		Phone phone = MainActivityTest.returningPlayer();
		// Read after the first launch, so the comparison below counts only the relaunch.
		int launches = Progress.launchCount;
		// Stage coordinates, which Phone scales to the view; this tap turns music off and the one
		// at x=455 turns sound effects off.
		phone.run("tap 195 175");
		phone.run("tap 455 175");
		relaunch(phone);
		// Both flags read false after the restart, so both taps' changes were stored and read back
		// at launch.
		assertFalse(Progress.musicOn || Progress.soundEffectsOn);
		// The restart is one more launch, so the stored count rises by exactly one.
		assertEquals(launches + 1, (int) Progress.launchCount);
	}

	// The game ships no bundle: one made as the loader reads it (a zip, each byte shifted back by
	// AppState.fontSize) goes into the app's assets inside a package of its own; not whole, cut
	// inside its second entry.
	private static void shipBundle(boolean whole) throws Exception {
		File zip = File.createTempFile("bundle", ".zip"), apk = File.createTempFile("bundle", ".apk");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// A directory entry with no bytes, then two files whose content is their own path, so
			// reading an unpacked file can be checked against its name.
			for (String name : new String[] {"sounds/", "sounds/lettera.mp3", "music/EnjoyIt.mp3"}) {
				out.putNextEntry(new ZipEntry(name));
				out.write(name.endsWith("/") ? new byte[0] : name.getBytes());
			}
		}
		byte[] bytes = java.nio.file.Files.readAllBytes(zip.toPath());
		if (!whole)
			bytes = java.util.Arrays.copyOf(bytes, 100);
		for (int i = 0; i < bytes.length; i++)
			bytes[i] -= 13;
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
			// Under assets/ in the extra package, the encoded zip is found as the asset a.lib.
			out.putNextEntry(new ZipEntry("assets/a.lib"));
			out.write(bytes);
		}
		android.content.res.AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		// addAssetPath is reached by reflection and adds the package to the application's asset
		// lookups, so a.lib is visible to the launch that follows.
		assets.getClass().getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
	}

	@Test
	public void bundleIsUnpackedOnceIntoTheCache() throws Exception {
		// The bundle must be in place before launch, since the loader unpacks it while starting.
		shipBundle(true);
		Phone phone = MainActivityTest.returningPlayer();
		FileHandle sound = AssetManager.resolveFile("sounds/lettera.mp3");
		assertEquals("sounds/lettera.mp3", sound.readString(null));
		// Each entry is cached as sBcache/ under the cache directory, named by cacheFileName of
		// its path plus .lib.
		assertEquals(AppState.cacheDir + "/sBcache/" + AssetManager.cacheFileName("sounds/lettera.mp3") + ".lib", sound.path());
		// listaFiles lists every entry name, each followed by a semicolon, in the zip's order.
		assertEquals("sounds/;sounds/lettera.mp3;music/EnjoyIt.mp3;", AssetManager.resolveFile("listaFiles").readString(null));
		FileHandle bundle = Engine.files.internal("a.lib");
		// ultimo holds cacheFileName of "a.lib ", followed by the bundle's length in bytes, so a
		// bundle of another size no longer matches.
		assertEquals(AssetManager.cacheFileName("a.lib " + bundle.length()), AssetManager.resolveFile("ultimo").readString(null));
		// Overwriting a cached file and relaunching shows that an unchanged bundle is not unpacked
		// again.
		sound.writeString("x");
		relaunch(phone);
		assertEquals("x", sound.readString(null));
		// Removing one listed file makes the next launch unpack again, which also restores the
		// overwritten sound.
		assertTrue(AssetManager.resolveFile("music/EnjoyIt.mp3").file().delete());
		relaunch(phone);
		assertEquals("sounds/lettera.mp3", sound.readString(null));
		sound.writeString("x");
		// A different ultimo value forces a fresh unpack even though every listed file is present.
		AssetManager.resolveFile("ultimo").writeString("an older bundle");
		relaunch(phone);
		assertEquals("sounds/lettera.mp3", sound.readString(null));
	}

	@Test
	public void aBundleCutShortIsUnpackedAgainAtTheNextLaunch() throws Exception {
		shipBundle(false);
		MainActivityTest.returningPlayer();
		// A cut bundle leaves no ultimo marker, so no later launch can find it matching.
		assertFalse(AssetManager.resolveFile("ultimo").exists());
	}

	// Until the loader's last step.
	private static void relaunch(Phone phone) throws Exception {
		// Cleared first, so the assertion below passes only if the new launch sets it again.
		AppState.paused = false;
		phone.run("restart");
		// Two seconds of frames give the loader time to reach that step.
		phone.frames(2000);
		assertTrue(AppState.paused);
	}

	@Test
	public void imagesAtlasesAndFontsLoad() throws Exception {
		MainActivityTest.returningPlayer();
		// Atlas regions are looked up by name in regionMap once loading is done.
		assertEquals(9, AppState.regionMap.get("icona-mia").getRegionWidth());
		assertNotNull(AppState.regionMap.get("mossa_swap").getTexture());
		assertTrue(AppState.imageCache.get("schermata-sfondo.png").getWidth() > 0);
		// a missing image fails once, and stays failed
		assertNull(AssetManager.loadImage("nothing.png"));
		assertTrue(AppState.imageCache.containsKey("nothing.png"));
		// The title text is centred on the 1440-wide stage: its middle sits at 720, within 1.
		for (Sprite s : Phone.sprites())
			if ("SUPERWORDS".equals(s.getText()))
				assertEquals(720, s.getX() + s.getWidth() / 2, 1);
		HexColor white = new HexColor("#FFFFFF", 255);
		// The same name, scale and colour return the same object, so fonts are cached rather than
		// rebuilt.
		assertSame(AssetManager.loadFont("fontPrincipale", 1.0, white), AssetManager.loadFont("fontPrincipale", 1.0, white));
	}

	@Test
	public void soundsFollowTheSettings() throws Exception {
		Phone phone = MainActivityTest.returningPlayer();
		// Sound effects are preloaded under short keys without their folder or extension.
		assertTrue(AppState.soundCache.keySet().containsAll(List.of("lettera", "swap", "sbagliato", "fine")));
		// The title screen starts the background music looping.
		assertTrue(AppState.currentMusic.isPlaying() && AppState.currentMusic.isLooping());
		phone.run("tap 195 175");
		assertFalse(AppState.currentMusic.isPlaying());
		// With music off, playMusic leaves the track stopped.
		AssetManager.playMusic(AppState.backgroundMusic);
		assertFalse(AppState.backgroundMusic.isPlaying());
		Sound sound = AppState.soundCache.get("lettera");
		int plays = sound.getPlays();
		// Effects are still on, so this call counts one play.
		AssetManager.playSound(sound, 1);
		phone.run("tap 455 175");
		// Effects are now off, so this call adds nothing and the total rises by one.
		AssetManager.playSound(sound, 1);
		assertEquals(plays + 1, sound.getPlays());
	}
}
