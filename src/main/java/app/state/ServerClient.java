/*
 * Sends GET requests to a match server and joins a match with the player fields from Progress.
 */
package app.state;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class ServerClient {
	/**
	 * The base URL comes from the system property "matchserver.url" when set. Because a fixed
	 * "&ck=" parameter is appended, the action must already contain its "?" query. Response lines
	 * are joined without separators, and any IOException yields an empty string.
	 */
	public static String requestServer(String action) {
		String result = "";
		try {
			URL url = new URL(System.getProperty("matchserver.url", "https://www.wordgame-server.example/superwords/multiplayer/") + action + "&ck=CLIENT_KEY_PLACEHOLDER");
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setRequestProperty("User-Agent", "Mozilla/SuperWords");
			// An error status makes getInputStream throw, which ends in the empty result.
			connection.getResponseCode();
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			StringBuffer body = new StringBuffer();
			String line;
			while ((line = reader.readLine()) != null)
				body.append(line);
			reader.close();
			result = body.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void joinMatch() {
		if (Progress.musicOn)
			;
		// The icon is fixed at 1 and the server's reply is discarded.
		requestServer("unisciti_a_partita.aspx?partita=" + encode(Progress.matchId) + "&giocatore="
				+ encode(Progress.playerName) + "&nomevisualizzato=" + encode(Progress.displayName) + "&icona=" + 1);
	}

	// Escapes a value for use inside the query string
	public static String encode(String value) {
		try {
			// A null value is encoded as the text "null" through String.valueOf.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}
}
