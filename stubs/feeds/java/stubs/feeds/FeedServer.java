// Stand-in for the cinema feed server (feeds.cinema.example) and the promotions server
// (promotions.example), which can't be had here. A plain HTTP server on a free loopback port,
// reached through the JVM's proxy settings; it computes every answer per request from one data
// file (stubs/feeds/data/feeds.txt, or the file that the system property feeds.data names), with
// the show and expected dates counted in days from the machine's today. Posters are read from the
// folder images/ beside the data file, promotion images from promotions/ beside it.
package stubs.feeds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedServer {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	private static HttpServer server;

	/**
	 * Starts the server once for this JVM and points the JVM's HTTP proxy at it, so that the app's
	 * requests to both hosts reach it unchanged.
	 */
	public static synchronized void start() throws IOException {
		if (server == null) {
			File data = new File(System.getProperty("feeds.data", "stubs/feeds/data/feeds.txt"));
			FeedServer feeds = new FeedServer(data);
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", feeds::handle);
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private final File data;
	private final File folder;

	FeedServer(File data) {
		this.data = data;
		this.folder = data.getAbsoluteFile().getParentFile();
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			Map<String, String> query = query(uri.getRawQuery());
			byte[] body = answer(uri.getHost(), uri.getPath(), query);
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	/** The answer's bytes, or null for an unknown path or file. */
	private byte[] answer(String host, String path, Map<String, String> query)
			throws IOException, JSONException {
		if ("promotions.example".equals(host)) {
			if (path.equals("/get-acties.php")) {
				File[] files = new File(folder, "promotions").listFiles();
				List<String> names = new ArrayList<String>();
				for (File file : files == null ? new File[0] : files) {
					names.add(file.getName());
				}
				names.sort(null);
				return utf8(String.join(";", names));
			}
			return path.startsWith("/acties/") ? file("promotions", path.substring(8)) : null;
		}
		if (!"feeds.cinema.example".equals(host)) {
			return null;
		}
		Data d = new Data(Files.readAllLines(data.toPath(), StandardCharsets.UTF_8));
		String cinema = query.get("cinemaid");
		switch (path) {
		case "/Cinemas":
			return json("cinema", d.cinemas);
		case "/CinemaProgramToday":
			return program(d, cinema, LocalDate.now().atStartOfDay(),
					LocalDate.now().plusDays(1).atStartOfDay(), false);
		case "/CinemaProgram":
			LocalDateTime until = LocalDateTime.ofInstant(
					Instant.ofEpochSecond(Long.parseLong(query.get("time"))), ZoneId.systemDefault());
			return program(d, cinema, LocalDate.now().atStartOfDay(), until.plusSeconds(1), false);
		case "/MoviesByCinema":
			return program(d, cinema, LocalDateTime.MIN, LocalDateTime.MAX, true);
		case "/MoviesExpected":
			List<JSONObject> expected = new ArrayList<JSONObject>();
			for (Map<String, String> film : d.films.values()) {
				if (film.containsKey("expected")) {
					expected.add(new JSONObject().put("movieID", film.get("id"))
							.put("movieName", film.get("name"))
							.put("expectedDate", d.day(film.get("expected")).toString()));
				}
			}
			return json("movie", expected);
		case "/MoviesTop10NL":
			List<JSONObject> chart = new ArrayList<JSONObject>();
			for (String[] entry : d.chart) {
				chart.add(new JSONObject().put("movieID", entry[1])
						.put("movieName", d.films.get(entry[1]).get("name")).put("position", entry[0]));
			}
			return json("chartentry", chart);
		case "/MovieDetails":
			return details(d, query.get("movieid"), cinema);
		case "/Image":
			return file("images", query.get("file"));
		default:
			return null;
		}
	}

	/**
	 * One performance entry a film that shows at the cinema between from and until, with those
	 * times; by name when asked, else in the data's order.
	 */
	private byte[] program(Data d, String cinema, LocalDateTime from, LocalDateTime until, boolean byName)
			throws JSONException {
		List<Map<String, String>> films = new ArrayList<Map<String, String>>(d.films.values());
		if (byName) {
			films.sort(Comparator.comparing((Map<String, String> film) -> film.get("name")));
		}
		List<JSONObject> entries = new ArrayList<JSONObject>();
		for (Map<String, String> film : films) {
			List<String> times = new ArrayList<String>();
			for (LocalDateTime time : d.shows(cinema, film.get("id"))) {
				if (!time.isBefore(from) && time.isBefore(until)) {
					times.add(TIME.format(time));
				}
			}
			if (!times.isEmpty()) {
				entries.add(new JSONObject().put("movieID", film.get("id"))
						.put("movieName", film.get("name")).put("movieStartTimes", oneOrMore(times)));
			}
		}
		return json("performance", entries);
	}

	private byte[] details(Data d, String id, String cinema) throws JSONException {
		Map<String, String> film = d.films.get(id);
		JSONObject details = new JSONObject();
		if (film != null) {
			details.put("name", film.get("name"));
			details.put("imageUrl", "http://feeds.cinema.example/Image?file=" + id);
			for (String key : new String[] { "trailer", "synopsis", "length" }) {
				details.putOpt(key, film.get(key));
			}
			for (String key : new String[] { "age", "genres", "cast", "director" }) {
				if (film.containsKey(key)) {
					details.put(key, oneOrMore(Arrays.asList(film.get(key).split(","))));
				}
			}
			List<String> times = new ArrayList<String>();
			for (LocalDateTime time : d.shows(cinema, id)) {
				times.add(TIME.format(time));
			}
			if (!times.isEmpty()) {
				details.put("startTimes", oneOrMore(times));
			}
		}
		return utf8(details.toString());
	}

	/** One value alone, more as a JSON array, as the feeds send them. */
	private static Object oneOrMore(List<String> values) {
		return values.size() == 1 ? values.get(0) : new JSONArray(values);
	}

	private static byte[] json(String name, List<JSONObject> entries) throws JSONException {
		return utf8(new JSONObject().put(name, new JSONArray(entries)).toString());
	}

	private byte[] file(String dir, String name) throws IOException {
		File file = new File(new File(folder, dir), name);
		return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
	}

	private static byte[] utf8(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}

	/**
	 * The data file: one record a line, fields split by "|", "#" starts a comment. An empty field
	 * is left out of every answer.
	 */
	private static class Data {
		final List<JSONObject> cinemas = new ArrayList<JSONObject>();
		final Map<String, Map<String, String>> films = new LinkedHashMap<String, Map<String, String>>();
		/** cinema id + "|" + film id to its times, in order. */
		final Map<String, List<LocalDateTime>> shows = new HashMap<String, List<LocalDateTime>>();
		final List<String[]> chart = new ArrayList<String[]>();

		private static final String[] CINEMA = { "id", "name", "address", "zipCode", "placeName", "route",
				"lattitude", "longitude" };
		private static final String[] FILM = { "id", "name", "trailer", "length", "age", "genres", "cast",
				"director", "expected", "synopsis" };

		Data(List<String> lines) throws JSONException {
			for (String line : lines) {
				if (line.isBlank() || line.startsWith("#")) {
					continue;
				}
				String[] f = line.split("\\|", -1);
				switch (f[0]) {
				case "cinema":
					cinemas.add(new JSONObject(record(CINEMA, f)));
					break;
				case "film":
					Map<String, String> film = record(FILM, f);
					films.put(film.get("id"), film);
					break;
				case "show":
					// show|cinema|film|day=HH:mm,HH:mm;day=HH:mm  (day: days from today)
					List<LocalDateTime> times = new ArrayList<LocalDateTime>();
					for (String day : f[3].split(";")) {
						String[] dayTimes = day.split("=");
						for (String time : dayTimes[1].split(",")) {
							times.add(LocalDateTime.of(day(dayTimes[0]), LocalTime.parse(time)));
						}
					}
					times.sort(null);
					shows.put(f[1] + "|" + f[2], times);
					break;
				case "chart":
					chart.add(new String[] { f[1], f[2] });
					break;
				default:
					throw new IllegalArgumentException("unknown record: " + line);
				}
			}
		}

		/** The record's fields by name, its first field being its kind; empty ones left out. */
		private static Map<String, String> record(String[] names, String[] f) {
			Map<String, String> record = new HashMap<String, String>();
			for (int i = 0; i < names.length; i++) {
				if (!f[i + 1].isEmpty()) {
					record.put(names[i], f[i + 1]);
				}
			}
			return record;
		}

		LocalDate day(String daysFromToday) {
			return LocalDate.now().plusDays(Integer.parseInt(daysFromToday));
		}

		/** A film's times at a cinema, in order; none without a cinema. */
		List<LocalDateTime> shows(String cinema, String film) {
			return shows.getOrDefault(cinema + "|" + film, new ArrayList<LocalDateTime>());
		}
	}
}
