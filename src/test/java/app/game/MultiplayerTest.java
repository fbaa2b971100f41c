/*
 * Exercises the hidden multiplayer entry against a match server started in the test process:
 * choosing a name and avatar, creating or joining a match, the players list refreshing, sharing an
 * invite, and a timed online game sending its result. The server's address is passed in a system
 * property before each test, and the ready flag is cleared afterwards so online mode does not
 * carry over. Helpers open the entry through About and the logo, and join fake players straight
 * through the server.
 */
package app.game;

import android.content.Intent;
import android.net.Uri;

import app.state.AppState;
import app.state.Progress;
import app.state.ServerClient;
import app.ui.hud.MatchPanel;
import com.ralnoria.superwords.main.MainActivityTest;
import game.sprites.Sprite;
import matchserver.MatchServer;
import wordgame.GameSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import phone.Phone;

import static app.game.MenuScreensTest.*;
import static com.ralnoria.superwords.main.MainActivityTest.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxxhdpi")
public class MultiplayerTest {
	Phone phone;

	@Before
	public void server() throws Exception {
		// The app reads the server address from this property.
		System.setProperty("matchserver.url", MatchServer.start());
	}

	@After
	public void offline() {
		// The ready flag is static, so it is cleared after each test.
		AppState.isReady = false;
	}

	// A stored name and avatar, then the hidden entry: About visited, the logo tapped four times, PLAY.
	void hiddenEntry(String name, int avatar) throws Exception {
		prefs().edit().putString("multiNomeGiocatore", name).putInt("multiIcona", avatar).commit();
		phone = MainActivityTest.returningPlayer();
		afterAbout(4);
	}

	void afterAbout(int taps) throws Exception {
		// Opens About and goes back, which lets logo taps count.
		phone.run("tap 1245 175");
		phone.run("key back");
		for (int i = 0; i < taps; i++)
			phone.run("tap 700 2100");
		phone.run("tap 720 1250");
	}

	static void join(String player, String name) {
		// Joins a fake player to the match this app created or joined.
		ServerClient.requestServer("unisciti_a_partita.aspx?partita=" + Progress.matchId + "&giocatore=" + player
				+ "&nomevisualizzato=" + name + "&icona=3");
	}

	static List<String> names(PlayersScreen s) {
		List<String> names = new ArrayList<>();
		for (Sprite label : s.playerLabels)
			names.add(label.getText());
		return names;
	}

	@Test
	public void hiddenEntryOpensTheAvatarScreenWithTheStoredNameAndAvatar() throws Exception {
		hiddenEntry("BOB", 5);
		AvatarScreen s = (AvatarScreen) AppState.screenLayer;
		assertEquals("BOB", s.nameInput.getText());
		// The stored avatar 5 is shown.
		assertNotNull(find("e05"));
	}

	@Test
	public void logoTapsCountOnlyAfterAboutAndOnlyFour() throws Exception {
		// About not visited: the four logo taps do nothing and PLAY opens level select.
		AppState.aboutVisited = false;
		phone = MainActivityTest.returningPlayer();
		for (int i = 0; i < 4; i++)
			phone.run("tap 700 2100");
		phone.run("tap 720 1250");
		assertTrue(AppState.screenLayer instanceof LevelSelectScreen);
		phone.run("key back");
		// Five taps after About do not open the hidden screen.
		afterAbout(5);
		assertTrue(AppState.screenLayer instanceof LevelSelectScreen);
	}

	@Test
	public void typedNameAndSteppedAvatarAreStoredByCreateAndJoin() throws Exception {
		hiddenEntry("", 0);
		phone.run("type anna");
		// Typed letters appear in upper case.
		assertEquals("ANNA", ((AvatarScreen) AppState.screenLayer).nameInput.getText());
		// Stepping left from avatar 0 wraps to 17; right goes back to 0.
		phone.run("tap 455 1610");
		assertNotNull(find("e17"));
		phone.run("tap 975 1610");
		assertNotNull(find("e00"));
		// Creating a match stores the name and avatar before opening the invite screen.
		phone.run("tap 350 1290");
		assertTrue(AppState.screenLayer instanceof InviteScreen);
		assertEquals("ANNA", prefs().getString("multiNomeGiocatore", ""));
		assertEquals(0, prefs().getInt("multiIcona", -1));
		phone.run("key back");
		phone.run("tap 975 1610");
		// Stepped to avatar 1, joining stores it and opens the players list.
		phone.run("tap 850 1290");
		assertTrue(AppState.screenLayer instanceof PlayersScreen);
		assertEquals(1, prefs().getInt("multiIcona", -1));
		phone.run("key back");
	}

	@Test
	public void creatingAMatchConfiguresAndJoinsItSharesAndPlays() throws Exception {
		hiddenEntry("ANN & BO", 0);
		phone.run("tap 350 1290");
		MatchServer.Match m = MatchServer.matches.get(Progress.matchId);
		// Creating a match sends its level, time and display name.
		assertEquals(Arrays.asList("32", "60", "ANN & BO"), Arrays.asList(m.settings.get("livello"), m.settings.get("tempo"), m.settings.get("nomevisualizzato")));
		assertEquals(Arrays.asList("1;ANN & BO"), new ArrayList<>(m.players.values()));
		// With a messaging package installed, share sends it an image for the English invite.
		phone.run("install com.whatsapp");
		phone.run("tap 145 1370");
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.whatsapp", i.getPackage());
		assertTrue(i.getExtras().keySet().stream().anyMatch(k -> Uri.parse("content://wordgame.example/wa_en.jpg").equals(i.getExtras().get(k))));
		phone.run("tap 720 300");
		assertTrue(AppState.isReady);
		// Starting online marks the app ready and opens level index 20.
		assertEquals(20, ((GameScreen) AppState.screenLayer).levelIndex);
	}

	@Test
	public void joiningListsFivePlayersRefreshedUntilBackThenPlays() throws Exception {
		for (int i = 0; i < 4; i++)
			join("p" + i, "n" + i);
		hiddenEntry("ANNA", 0);
		phone.run("tap 850 1290");
		PlayersScreen s = (PlayersScreen) AppState.screenLayer;
		// The list shows the first five entries; the player joining sixth is not shown.
		join("p5", "n5");
		phone.frames(1500);
		assertEquals(Arrays.asList("N0", "N1", "N2", "N3", "ANNA"), names(s));
		join("p0", "zed");
		phone.frames(5000);
		// A player who joins again with a new name appears under it after the next refresh.
		assertEquals("ZED", names(s).get(0));
		phone.run("key back");
		// Once the list is left, refreshes stop, so the renamed player is not picked up.
		join("p1", "max");
		phone.frames(5500);
		assertEquals("N1", names(s).get(1));
		assertTrue(AppState.screenLayer instanceof AvatarScreen);
		phone.run("tap 850 1290");
		phone.run("tap 350 1625");
		assertTrue(AppState.isReady && AppState.screenLayer instanceof GameScreen);
	}

	@Test
	public void onlineGameEndsAfterSixtySecondsAndSendsItsResultOnce() throws Exception {
		hiddenEntry("ANNA", 0);
		phone.run("tap 350 1290");
		phone.run("tap 720 300");
		GameScreen g = (GameScreen) AppState.screenLayer;
		// the refresh button is hidden here: a tap on its spot does not restart the match
		phone.run("tap 1190 2490");
		assertSame(g, AppState.screenLayer);
		Integer record = GameSettings.secondaryValues.get(20);
		// Moves the match timer's start back by reflection to skip ahead.
		Field start = MatchPanel.class.getDeclaredField("startTime");
		start.setAccessible(true);
		for (int x = 1; x < 7; x++)
			g.board.cells[x][0].setLetter("GARDEN".substring(x - 1, x));
		phone.run("drag 344 2080 1244 2080");
		assertTrue(g.score > 0);
		phone.frames(400);
		Sprite timer = Phone.sprites().stream().filter(t -> String.valueOf(t.getText()).matches("\\d:\\d\\d")).findFirst().get();
		// Most of the minute is left, so the clock shows 0:5x untinted.
		assertTrue(timer.getText().matches("0:5\\d") && Phone.tint(timer).isEmpty());
		// Forty-five seconds back leaves 13 to 15 seconds, shown tinted.
		start.setLong(g.timerBar, start.getLong(g.timerBar) - 45000);
		phone.frames(400);
		assertTrue(timer.getText().matches("0:1[345]"));
		assertEquals(" #FDC9C9", Phone.tint(timer));
		// Past sixty seconds the game ends and posts its result.
		start.setLong(g.timerBar, start.getLong(g.timerBar) - 16000);
		phone.frames(100);
		idle(8);
		phone.frames(500);
		List<java.util.Map<String, String>> results = MatchServer.matches.get(Progress.matchId).results;
		// One result reaches the server despite the extra frames.
		assertEquals(1, results.size());
		assertEquals(Arrays.asList("" + g.score, "1", "GARDEN"), Arrays.asList(results.get(0).get("punti"), results.get(0).get("nparole"), results.get(0).get("parolepiulunga")));
		assertTrue(texts().containsAll(Arrays.asList("SCORE", "" + g.score)) && !AppState.isReady);
		// An online game leaves the stored level record untouched.
		assertEquals(record, GameSettings.secondaryValues.get(20));
		assertEquals(0, prefs().getInt("recordLivelloEN20", 0));
	}
}
