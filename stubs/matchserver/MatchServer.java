// Stands in for the multiplayer match server (the .aspx pages ServerClient requests), on loopback.
package matchserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MatchServer {
	/** A match: its settings, its players ("icon;name" by player id, in join order), their results. */
	public static final class Match {
		public final Map<String, String> settings = new HashMap<String, String>();
		public final Map<String, String> players = new LinkedHashMap<String, String>();
		public final List<Map<String, String>> results = new ArrayList<Map<String, String>>();
	}

	public static final Map<String, Match> matches = new HashMap<String, Match>();

	public static String start() throws IOException {
		return start(0);
	}

	/** Starts a server with no matches on the given port (0: any free one) and returns its base URL. */
	public static String start(int port) throws IOException {
		synchronized (matches) {
			matches.clear();
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", MatchServer::handle);
		server.start();
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String page = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : (raw == null ? "" : raw).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		// What the phone sent, for the start command's output.
		System.out.println("server: " + page + "?" + raw);
		String id = query.get("partita");
		String answer = "";
		int status = 200;
		synchronized (matches) {
			// Configuring starts the match afresh; any other request finds an unknown match empty.
			if (page.equals("configura_partita.aspx") || !matches.containsKey(id))
				matches.put(id, new Match());
			Match match = matches.get(id);
			switch (page) {
			case "configura_partita.aspx":
				match.settings.putAll(query);
				break;
			case "unisciti_a_partita.aspx":
				// A player joining again keeps its place and takes the new name and icon.
				match.players.put(query.get("giocatore"), query.get("icona") + ";" + query.get("nomevisualizzato"));
				break;
			case "partita_status.aspx":
				answer = String.join("|", match.players.values());
				break;
			case "partita_finita.aspx":
				match.results.add(query);
				break;
			default:
				status = 404;
			}
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
