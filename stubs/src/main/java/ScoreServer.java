/*
 * Stand-in for the game's score server, which cannot be had here: an in-memory HTTP server bound to
 * loopback. GET <path>?country=C&score=N stores the pair and answers its rank (1 is the best);
 * GET <path> answers at most 10 lines "country,score", best first. Nothing outlives the process.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class ScoreServer implements HttpHandler {
	private final HttpServer server;
	/** Entries "country,score", kept best first. */
	private final List<String> entries = new ArrayList<String>();
	private final List<Integer> scores = new ArrayList<Integer>();

	/** Starts serving path on the loopback port given; port 0 takes a free one (see getPort). */
	public ScoreServer(int port, String path) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(path, this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		StringBuilder body = new StringBuilder();
		int status = 200;
		if (query == null) {
			for (int i = 0; i < entries.size() && i < 10; i++) {
				body.append(entries.get(i)).append('\n');
			}
		} else {
			String country = null;
			Integer score = null;
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				if (name.equals("country")) {
					country = value;
				} else if (name.equals("score")) {
					try {
						score = Integer.valueOf(value);
					} catch (NumberFormatException e) {
						score = null;
					}
				}
			}
			if (country == null || country.length() == 0 || score == null) {
				status = 400;
				body.append("country and score wanted\n");
			} else {
				int rank = 0;
				while (rank < scores.size() && scores.get(rank) > score) {
					rank++;
				}
				scores.add(rank, score);
				entries.add(rank, country + "," + score);
				body.append(rank + 1).append('\n');
			}
		}
		byte[] bytes = body.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** ScoreServer [port [path]]: serves on loopback, by default at 8080 and /score. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		String path = args.length > 1 ? args[1] : "/score";
		ScoreServer server = new ScoreServer(port, path);
		System.out.println("score server stand-in on http://localhost:" + server.getPort() + path);
	}
}
