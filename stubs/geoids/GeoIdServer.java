// Stand-in for the location-ID server http://geo-ids.example, which can't be had here: a small working
// replacement that keeps the positions in memory. The app keeps its URL; the JVM settings
// http.proxyHost/http.proxyPort point it here. Start it alone: java stubs/geoids/GeoIdServer.java [port]
// The wait between two IDs for one client is the setting geoids.wait (milliseconds, default 60000).
package geoids;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class GeoIdServer {
	private final Map<String, String[]> positions = new ConcurrentHashMap<>();
	private final Map<String, Long> lastIdAt = new HashMap<>(); // read and written in post() alone
	private final AtomicLong lastId = new AtomicLong();
	private final long waitMillis;
	private final HttpServer server;

	public GeoIdServer(int port, long waitMillis) throws IOException {
		this.waitMillis = waitMillis;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/postlatlang", exchange -> answer(exchange, "{\"lid\":" + quote(post(
				query(exchange), exchange.getRemoteAddress().getAddress().getHostAddress())) + "}"));
		server.createContext("/getlatlang", exchange -> {
			String[] position = positions.get(query(exchange).getOrDefault("LID", ""));
			answer(exchange, position == null ? "{\"lat\":null,\"lang\":null}"
					: "{\"lat\":" + quote(position[0]) + ",\"lang\":" + quote(position[1]) + "}");
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Stores a position under a new ID and answers that ID. */
	public String store(double latitude, double longitude) {
		String id = String.valueOf(lastId.incrementAndGet());
		positions.put(id, new String[] {String.valueOf(latitude), String.valueOf(longitude)});
		return id;
	}

	/** "0" for a position out of range, null within the wait since this client's last ID, else a new ID. */
	private synchronized String post(Map<String, String> query, String client) {
		double latitude = number(query.get("lat"));
		double longitude = number(query.get("lng"));
		if (!(Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180)) {
			return "0";
		}
		long now = System.currentTimeMillis();
		Long last = lastIdAt.get(client);
		if (last != null && now - last < waitMillis) {
			return null;
		}
		lastIdAt.put(client, now);
		return store(latitude, longitude);
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (RuntimeException e) { // missing or not a number
			return Double.NaN;
		}
	}

	private static String quote(String value) {
		return value == null ? "null" : "\"" + value + "\"";
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] parts = pair.split("=", 2);
			query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
					parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
		}
		return query;
	}

	private static void answer(HttpExchange exchange, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		GeoIdServer server = new GeoIdServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				Long.getLong("geoids.wait", 60000));
		System.out.println("Location-ID server stand-in on 127.0.0.1:" + server.port());
	}
}
