/*
 * Checks ads, analytics, the rating prompt, sharing, links and the reminder service through Phone
 * sessions and Robolectric shadows. Small helpers read the results: prefs returns the app's shared
 * preferences, logged the first analytics event with a given name, ads the number of Ads-tagged
 * log lines with an exact message, idle advances the main looper, and started returns the next
 * started activity intent. Tap and drag points are stage coordinates that Phone scales to the
 * view.
 */
package com.ralnoria.superwords.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import app.game.MenuScreensTest;
import app.state.AppState;
import app.state.Progress;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;

import phone.Phone;

import static com.ralnoria.superwords.main.MainActivityTest.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxxhdpi")
public class PhoneServicesTest {

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.ralnoria.superwords", 0);
	}

	// The value logged with an analytics event, null when it was not logged.
	static String logged(String name, String param) {
		// Returns the first match, so tests that check an event clear the list beforehand.
		for (Pair<String, Bundle> e : FirebaseAnalytics.getInstance(null).getEvents())
			if (e.first.equals(name))
				return e.second.getString(param);
		return null;
	}

	static long ads(String msg) {
		// Counts whole-message matches, so tests compare counts rather than look for a single
		// line.
		return ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.equals(msg)).count();
	}

	static void idle(int seconds) {
		// Advances only the main looper's clock; no frames are run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static Intent started() {
		// getNextStartedActivity removes the intent it returns, so a bare call discards whatever
		// was started before.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void adsLoadAndTheBannerShowsOnlyDuringALevelInFront() throws Exception {
		Phone phone = MainActivityTest.returningPlayer();
		MainActivity a = AppState.mainHelper;
		// Both full-screen ads are loaded by the time the title screen shows.
		assertTrue(a.interstitialAd != null && a.rewardedAd != null);
		assertFalse(a.bannerAdView.isShowing());
		// The first tap leaves the title, and the second opens a level, which shows the banner.
		phone.run("tap 720 1250");
		phone.run("tap 372 1750");
		assertTrue(a.bannerAdView.isShowing());
		// The banner follows the activity: hidden on pause, shown again on resume while the level
		// is in front.
		phone.controller.pause();
		assertFalse(a.bannerAdView.isShowing());
		phone.controller.resume();
		assertTrue(a.bannerAdView.isShowing());
		// Leaving the level with back hides it.
		phone.run("key back");
		assertFalse(a.bannerAdView.isShowing());
	}

	@Test
	public void levelEndAndReplayShowTheInterstitialWhichIsReplaced() throws Exception {
		// Cleared so that logged finds this test's events first.
		FirebaseAnalytics.getInstance(null).getEvents().clear();
		Phone phone = MainActivityTest.returningPlayer();
		phone.run("tap 720 1250");
		phone.run("tap 372 1750");
		// Kept to check that the shown ad is replaced by a new one.
		com.google.android.gms.ads.interstitial.InterstitialAd first = AppState.mainHelper.interstitialAd;
		// This tap ends the level; four seconds of looper time let the interstitial appear.
		phone.run("tap 1338 2490");
		idle(4);
		assertEquals(1, ads("interstitial shown"));
		assertEquals("pub_I", logged("pub_I", "pub_I"));
		assertEquals("pub_I_mo", logged("pub_I_mo", "pub_I_mo"));
		// After showing, a new, distinct ad is loaded.
		assertNotSame(first, AppState.mainHelper.interstitialAd);
		assertNotNull(AppState.mainHelper.interstitialAd);
		// Replay shows the interstitial a second time.
		phone.run("tap 460 940");
		assertEquals(2, ads("interstitial shown"));
	}

	@Test
	public void withoutALoadedAdTheTasksLogItLoadAndStopAtTheHiddenNetworkName() throws Exception {
		MainActivityTest.returningPlayer();
		MainActivity a = AppState.mainHelper;
		// Each task runs with both ads cleared; it logs the not-loaded events and requests new
		// ads, then throws a NullPointerException naming connectivityManager, which the test
		// requires.
		for (Runnable task : Arrays.asList(new UpdateUiTask(a), new InterstitialShowTask(a)))
			try {
				a.rewardedAd = null;
				a.interstitialAd = null;
				task.run();
				fail();
			} catch (NullPointerException expected) {
				assertTrue(expected.getMessage().contains("\"connectivityManager\" is null"));
			}
		assertEquals("pub_I_non_caricata", logged("pub_I_non_caricata", "pub_I_non_caricata"));
		assertEquals("pub_R_non_caricata", logged("pub_R_non_caricata", "pub_R_non_caricata"));
		// Both ads are set again, so the tasks requested loads before throwing.
		assertTrue(a.interstitialAd != null && a.rewardedAd != null);
		// No ad was shown by either task.
		assertEquals(0, ads("interstitial shown") + ads("rewarded ad shown"));
	}

	@Test
	public void wheelVideoGivesOneMoreSpinAfterWhichTheWheelStaysLocked() throws Exception {
		// With the last value set to now, the wheel opens locked and offers a video.
		Phone phone = MenuScreensTest.player(0, 0, 0, System.currentTimeMillis());
		phone.run("tap 720 1250");
		phone.run("tap 700 150");
		assertTrue(texts().containsAll(Arrays.asList("COME BACK IN 3 HOURS", "WATCH A VIDEO NOW")));
		// Watching the video shows one rewarded ad and logs pub_R.
		phone.run("tap 705 125");
		assertEquals(1, ads("rewarded ad shown"));
		assertEquals("pub_R", logged("pub_R", "pub_R"));
		// ultimoVideoRuota records when the video was watched, within five seconds of now.
		assertTrue(System.currentTimeMillis() - prefs().getLong("ultimoVideoRuota", 0) < 5000);
		assertTrue(texts().contains("SPIN THE WHEEL") && !texts().contains("WATCH A VIDEO NOW"));
		// Spinning needs 20 seconds of looper time before the prize text shows.
		phone.run("tap 720 1400");
		idle(20);
		assertTrue(texts().contains("YOU WON!!!"));
		// Collecting the prize locks the wheel again with no video offer, and ruotaGirataConVideo
		// stays set.
		phone.run("tap 714 1394");
		idle(3);
		assertTrue(texts().contains("COME BACK IN 3 HOURS") && !texts().contains("WATCH A VIDEO NOW"));
		assertTrue(prefs().getBoolean("ruotaGirataConVideo", false));
	}

	@Test
	public void levelStartAndPassAreLoggedWithTheLevel() throws Exception {
		FirebaseAnalytics.getInstance(null).getEvents().clear();
		Phone phone = MainActivityTest.returningPlayer();
		phone.run("tap 720 1250");
		phone.run("tap 372 1750");
		// The level number is logged as the string "1".
		assertEquals("1", logged("level_start", "level"));
		idle(8);
		// After eight seconds, this drag across the board completes level 1; four more seconds let
		// the pass be logged.
		phone.run("drag 344 2080 1244 2080 1244 1905 344 1905");
		idle(4);
		assertEquals("1", logged("level_pass", "level"));
	}

	// The sixth launch asks once; the store button stores the rating and opens the game's page.
	@Test
	public void ratingPromptAfterFiveLaunchesOpensTheStoreOnce() throws Exception {
		Phone phone = MainActivityTest.returningPlayer();
		// A stored count of 5 plus this restart makes the sixth launch.
		prefs().edit().putInt("statsNumeroAvvii", 5).commit();
		phone.run("restart");
		phone.frames(3000);
		phone.run("tap 720 1250");
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// Drains older intents, so the next call returns only the store's.
		started();
		// The negative button is the store button in this prompt.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		phone.frames(50);
		assertEquals(Uri.parse("market://details?id=com.ralnoria.superwords"), started().getData());
		// The rating is stored as a non-empty string.
		assertFalse(prefs().getString("statsUtenteHaValutato", "").isEmpty());
		phone.run("key back");
		phone.run("tap 720 1250");
		// The latest dialog is still the old one, so no second prompt appeared.
		assertSame(d, ShadowDialog.getLatestDialog());
	}

	@Test
	public void ratingPromptWaitsForASixthLaunchAndNoThanksEndsIt() throws Exception {
		Phone phone = MainActivityTest.returningPlayer();
		// A count of 4 plus the restart is the fifth launch, which shows no prompt; the next
		// restart is the sixth.
		prefs().edit().putInt("statsNumeroAvvii", 4).commit();
		phone.run("restart");
		phone.frames(3000);
		phone.run("tap 720 1250");
		assertNull(ShadowDialog.getLatestDialog());
		phone.run("restart");
		phone.frames(3000);
		phone.run("tap 720 1250");
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// The positive button is "no thanks" here; it stores statsUtenteNoGrazie.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		phone.frames(50);
		assertFalse(prefs().getString("statsUtenteNoGrazie", "").isEmpty());
		phone.run("restart");
		phone.frames(3000);
		phone.run("tap 720 1250");
		// No new dialog at a later launch, so "no thanks" ends the prompts.
		assertSame(d, ShadowDialog.getLatestDialog());
	}

	@Test
	public void levelSelectSharesWithWhatsAppOrSaysItIsMissing() throws Exception {
		Phone phone = MenuScreensTest.player(5, 1, 0, 0);
		phone.run("tap 720 1250");
		phone.run("tap 555 175");
		// With the target package absent, the share tap only shows a toast and starts nothing.
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(started());
		// Installs the package through the shadow package manager so the next tap finds it.
		phone.run("install com.whatsapp");
		phone.run("tap 555 175");
		Intent i = started();
		assertEquals("com.whatsapp", i.getPackage());
		Bundle b = i.getExtras();
		// Two extras, one of them the content URI of the English share image.
		assertEquals(2, b.size());
		assertTrue(b.keySet().stream().anyMatch(k -> Uri.parse("content://wordgame.example/wa_en.jpg").equals(b.get(k))));
	}

	@Test
	public void providerServesEachLanguagesImageFromTheAssets() throws Exception {
		// Registers the provider under the authority that the share URIs use.
		Robolectric.setupContentProvider(ShareImageProvider.class, "wordgame.example");
		// The provider's stream is left open: closing it fails under Robolectric on Java 17.
		for (String lang : Arrays.asList("en", "it", "pt"))
			try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("wa_" + lang + ".jpg")) {
				// The provider's bytes match the asset of the same name for each of the three
				// languages.
				assertArrayEquals(asset.readAllBytes(), RuntimeEnvironment.getApplication().getContentResolver()
						.openInputStream(Uri.parse("content://wordgame.example/wa_" + lang + ".jpg")).readAllBytes());
			}
	}

	@Test
	public void aboutLinksOpenTheirAddresses() throws Exception {
		Phone phone = MainActivityTest.returningPlayer();
		phone.run("tap 1245 175");
		// Discards any earlier intent, so each link's intent is read alone.
		started();
		phone.run("tap 250 1110");
		assertEquals("https://www.acmegames.example/superwords/privacy.txt", started().getDataString());
		phone.run("tap 950 1110");
		assertEquals("https://www.acmegames.example/superwords/licenses.txt", started().getDataString());
	}

	@Test
	public void soundEffectsSettingMutesTheAds() throws Exception {
		Phone phone = MainActivityTest.returningPlayer();
		// A baseline, since launch may already have logged unmuted lines.
		long unmuted = ads("app unmuted");
		phone.run("tap 455 175");
		assertFalse(Progress.soundEffectsOn);
		// Turning effects off mutes the ads once; turning them on again adds one unmuted line.
		assertEquals(1, ads("app muted"));
		phone.run("tap 455 175");
		assertEquals(unmuted + 1, ads("app unmuted"));
	}

	@Test
	public void reminderStopsAtTheHiddenNotificationServiceName() {
		try {
			// Starting the job with no parameters throws a NullPointerException naming
			// notificationManager, which the test requires.
			Robolectric.setupService(ReminderJobService.class).onStartJob(null);
			fail();
		} catch (NullPointerException expected) {
			assertTrue(expected.getMessage().contains("\"notificationManager\" is null"));
		}
	}
}
