import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's score server, which can't be had here. It keeps the submitted scores in
 * memory and answers the game's two requests on a port of this machine. The game reaches it through
 * the JVM's HTTP proxy settings, so the requests carry absolute URIs and are matched on their path.
 * Start it with: java stubs/ScoreServer.java 8080
 */
public final class ScoreServer {

	final HttpServer server;
	/** Each submitted entry: game, series, name, score, e-mail and country. */
	final List<Map<String, String>> entries = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	public ScoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/backend/scoresubmission.asp", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> entry = query(exchange);
				entries.add(entry);
				reply(exchange, "OK");
			}
		});
		server.createContext("/backend/globalhighscore.asp", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> request = query(exchange);
				List<Map<String, String>> board = new ArrayList<Map<String, String>>();
				synchronized (entries) {
					for (Map<String, String> entry : entries)
						if (entry.get("game").equals(request.get("game")) && entry.get("series").equals(request.get("series")))
							board.add(entry);
				}
				Collections.sort(board, new Comparator<Map<String, String>>() {
					public int compare(Map<String, String> a, Map<String, String> b) {
						return Integer.parseInt(b.get("score")) - Integer.parseInt(a.get("score"));
					}
				});
				StringBuilder text = new StringBuilder();
				int top = Integer.parseInt(request.get("top"));
				for (int i = 0; i < board.size() && i < top; i++)
					text.append(i == 0 ? "" : "~~").append(board.get(i).get("name")).append("~~").append(board.get(i).get("score"));
				reply(exchange, text.toString());
			}
		});
		server.start();
	}

	static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> values = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : (query == null ? "" : query).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return values;
	}

	static void reply(HttpExchange exchange, String text) throws IOException {
		byte[] body = text.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	int port() {
		return server.getAddress().getPort();
	}

	void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		ScoreServer scores = new ScoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Score server on port " + scores.port());
	}
}
