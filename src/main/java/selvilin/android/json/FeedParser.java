/*
 * Fetches a response once per instance from a URL, optionally with a query string, and turns named
 * JSON arrays in it into lists of Cinema or Movie objects, a key-to-string table or a list of
 * bitmaps. Each list method counts an array with CountEntries and then builds one object per index
 * with a private reader that parses the stored text again. The no-argument instance stores no text
 * and serves as a factory whose URL-taking methods create a new parser per request. Errors are
 * printed and swallowed, so failures surface as empty lists, partly filled objects or null
 * bitmaps.
 */
package selvilin.android.json;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;

import selvilin.android.model.Cinema;
import selvilin.android.model.Movie;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedParser {

	/**
	 * Raw response text for this instance; it stays null in the no-argument instance.
	 */
	private String json;

	/**
	 * Fetches nothing; use it for the list methods that take a URL and create their own parser.
	 */
	public FeedParser() {
		
	}
	
	public FeedParser(String url) {
		parseData parser = new parseData();
		/* Allow network access on the main thread */
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		// The permissive policy is set on the calling thread and stays in force after this
		// constructor returns.
		StrictMode.setThreadPolicy(policy);
		json = parser.getDataFromUrl(url);
	}

	public FeedParser(String url, String queryString) {
		parseData parser = new parseData();
		/* Allow network access on the main thread */
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// Same as the one-argument constructor, except that it hands the query string to the fetch
		// along with the URL.
		json = parser.getDataFromUrl(url, queryString);
	}

	/**
	 * Returns the cinema entry at the given index
	 * @param i
	 * @return Cinema object
	 */
	private Cinema CinemasList(int i) {
		Cinema c = new Cinema();

		JSONObject json_data;
		try {
			// The whole stored text is parsed again on every call, once per index, by the list
			// method's loop.
			JSONArray jArray = new JSONObject(json).getJSONArray("cinema");
			json_data = jArray.getJSONObject(i);

			// Each field is copied only when its key exists, so a missing key leaves that Cinema
			// field at its default. An exception midway returns the object filled up to that
			// point.
			if (json_data.has("id")) {
				c.setId(json_data.getString("id"));
			}

			if (json_data.has("name")) {
				c.setName(json_data.getString("name"));
			}
			
			if (json_data.has("address")) {
				c.setAddress(json_data.getString("address"));
			}

			if (json_data.has("zipCode")) {
				c.setZipCode(json_data.getString("zipCode"));
			}

			if (json_data.has("placeName")) {
				c.setPlaceName(json_data.getString("placeName"));
			}

			if (json_data.has("route")) {
				c.setRoute(json_data.getString("route"));
			}

			if (json_data.has("lattitude")) {
				c.setLattitude(json_data.getString("lattitude"));
			}

			if (json_data.has("longitude")) {
				c.setLongitude(json_data.getString("longitude"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	/**
	 * Converts the received json to an ArrayList of cinemas
	 * @param feedparser
	 * @return ArrayList
	 */
	public ArrayList<Cinema> CinemasListArray(FeedParser feedparser) {
		// Reads from the parser passed in, not from this instance; CinemasController passes the
		// same object. A missing or unparsable cinema array counts as 0 and yields an empty list.
		int aantal = feedparser.CountEntries("cinema");
		ArrayList<Cinema> a = new ArrayList<Cinema>();
		for (int i = 0; i < aantal; i++) {
			a.add(i, feedparser.CinemasList(i));
		}
		return a;
	}

	/**
	 * Returns the performance entry at the given index
	 * @param i
	 * @return Movie object
	 */
	private Movie CinemaProgram(int i) {
		Movie m = new Movie();

		JSONObject json_data;
		try {
			JSONArray jArray = new JSONObject(json).getJSONArray("performance");
			json_data = jArray.getJSONObject(i);

			if (json_data.has("movieID")) {
				m.setMovieId(json_data.getString("movieID"));
			}

			if (json_data.has("movieName")) {
				m.setMovieName(json_data.getString("movieName"));
			}

			if (json_data.has("movieStartTimes")) {
				String startTimesString = "";
				// optJSONArray returns null when the value is not an array, so a plain string
				// takes the else branch and is stored unchanged.
				if (json_data.optJSONArray("movieStartTimes") != null) {
					JSONArray startTimes = json_data
							.getJSONArray("movieStartTimes");
					for (int k = 0; k < startTimes.length(); k++) {
						if (startTimes.get(k).toString() != null) {
							// Each time gets a trailing newline; for example, the times 19:00 and
							// 21:30 become 19:00, newline, 21:30, newline.
							startTimesString += startTimes.get(k).toString()
									+ "\n";
						}
					}
				} else {
					startTimesString += json_data
							.getString("movieStartTimes");
				}
				m.setMovieStartTimes(startTimesString);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Returns ArrayList with Movie Objects
	 * @param url
	 * @param queryString
	 * @return ArrayList
	 */
	public ArrayList<Movie> CinemaProgramList(String url, String queryString) {
		// This instance's own text is not read; a new parser fetches url with queryString, and its
		// performance array is read.
		FeedParser feedparser = new FeedParser(url, queryString);
		int aantal = feedparser.CountEntries("performance");
		ArrayList<Movie> a = new ArrayList<Movie>();
		for (int i = 0; i < aantal; i++) {
			a.add(i, feedparser.CinemaProgram(i));
		}
		return a;
	}

	/**
	 * Returns ArrayList with Movie Objects
	 * @param url
	 * @param queryString
	 * @return ArrayList
	 */
	public ArrayList<Movie> CinemaProgramTodayList(String url, String queryString) {
		// Reads the same performance array with the same reader as CinemaProgramList; only the URL
		// and query passed in differ.
		FeedParser feedparser = new FeedParser(url, queryString);
		int aantal = feedparser.CountEntries("performance");
		ArrayList<Movie> a = new ArrayList<Movie>();
		for (int i = 0; i < aantal; i++) {
			a.add(i, feedparser.CinemaProgram(i));
		}
		return a;
	}

	/**
	 * Returns ArrayList with Movie Objects
	 * @param url
	 * @param queryString
	 * @return ArrayList
	 */
	public ArrayList<Movie> MoviesByCinemaList(String url, String queryString) {
		FeedParser feedparser = new FeedParser(url, queryString);
		// This feed is also read from a performance array through CinemaProgram, so each Movie
		// gets an id, a name and start times.
		int aantal = feedparser.CountEntries("performance");
		ArrayList<Movie> a = new ArrayList<Movie>();
		for (int i = 0; i < aantal; i++) {
			a.add(i, feedparser.CinemaProgram(i));
		}
		return a;
	}

	/**
	 * Returns information from a Movie
	 * @param i
	 * @return Movie
	 */
	private Movie MoviesTop10NL(int i) {
		Movie m = new Movie();

		JSONObject json_data;
		try {
			// Chart entries come from the chartentry array, and position is stored as the string
			// the feed sends.
			JSONArray jArray = new JSONObject(json).getJSONArray("chartentry");
			json_data = jArray.getJSONObject(i);

			if (json_data.has("movieID")) {
				m.setMovieId(json_data.getString("movieID"));
			}

			if (json_data.has("movieName")) {
				m.setMovieName(json_data.getString("movieName"));
			}

			if (json_data.has("position")) {
				m.setPosition(json_data.getString("position"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Returns a ArrayList with Movie Objects
	 * @param feedparser
	 * @return ArrayList
	 */
	public ArrayList<Movie> MoviesTop10NLList(FeedParser feedparser) {
		// Like CinemasListArray, this reads from the parser passed in; TopTenController passes the
		// parser itself.
		int aantal = feedparser.CountEntries("chartentry");
		ArrayList<Movie> a = new ArrayList<Movie>();
		for (int i = 0; i < aantal; i++) {
			a.add(i, feedparser.MoviesTop10NL(i));
		}
		return a;
	}

	/**
	 * return information from {@link Movie} object
	 * @param i
	 * @return Movie
	 */
	private Movie MoviesExpected(int i) {
		Movie m = new Movie();

		JSONObject json_data;
		try {
			// Reads the movie array, filling the id, name and expected date when each is present.
			JSONArray jArray = new JSONObject(json).getJSONArray("movie");
			json_data = jArray.getJSONObject(i);

			if (json_data.has("movieID")) {
				m.setMovieId(json_data.getString("movieID"));
			}

			if (json_data.has("movieName")) {
				m.setMovieName(json_data.getString("movieName"));
			}

			if (json_data.has("expectedDate")) {
				m.setExpectedDate(json_data.getString("expectedDate"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Returns a ArrayList with Movie Objects
	 * @param url
	 * @return ArrayList
	 */
	public ArrayList<Movie> MoviesExpectedList(String url) {
		// Fetches without a query string; the result is an empty list if the movie array is
		// absent.
		FeedParser feedparser = new FeedParser(url);
		int aantal = feedparser.CountEntries("movie");
		ArrayList<Movie> a = new ArrayList<Movie>();
		for (int i = 0; i < aantal; i++) {
			a.add(i, feedparser.MoviesExpected(i));
		}
		return a;
	}

	/**
	 * Turns every top-level key of the stored object into a string entry, one entry per key. An
	 * exception stops the loop and returns the entries added so far.
	 */
	public Hashtable<String, String> MovieDetails() {
		JSONObject json_data;
		Hashtable<String, String> ht = new Hashtable<String, String>();

		try {
			json_data = new JSONObject(json);
			JSONArray names = json_data.names();
			// toJSONArray(names) returns the values in the same order as names, so index i pairs
			// each key with its value.
			JSONArray values = json_data.toJSONArray(names);

			for (int i = 0; i < values.length(); i++) {
				String valueString = "";

				String keyName = names.getString(i);
				
				// For these five keys the value is flattened: its string form is split on commas,
				// and each piece is stripped of quotes and brackets and prefixed with an
				// underscore. For example, a genres array of Drama and Comedy, whose string form
				// is ["Drama","Comedy"], gives _Drama_Comedy, and a comma inside one element also
				// splits it.
				if(keyName.equals("age") || keyName.equals("startTimes") ||
						keyName.equals("genres") || keyName.equals("cast") ||
						keyName.equals("director")) {
					
					String tempValue = values.getString(i);
					String[] pluralValue = tempValue.split(",");
					
					for(int j = 0; j < pluralValue.length; j++){
						valueString += "_"+pluralValue[j].replace("\"", "").replace("[", "").replace("]", "");
					}
				} else {
					// Other keys keep the value's string form unchanged, including nested objects
					// as JSON text.
					valueString = values.getString(i);
				}

				ht.put(keyName, valueString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ht;
	}

	/**
	 * Returns the length of the named json array, 0 on failure
	 * @param jsonObjectName
	 * @return Integer
	 */
	public int CountEntries(String jsonObjectName) {
		JSONObject json_data;
		int i = 0;
		try {
			json_data = new JSONObject(json);
			// Every list method uses this count as its loop bound, so a missing array, bad text or
			// a non-array value gives 0 and an empty list.
			JSONArray jArray = json_data.getJSONArray(jsonObjectName);
			i = jArray.length();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * Split json variable and create an ArrayList
	 * @return ArrayList
	 */
	public ArrayList<String> Actions() {
		ArrayList<String> a = new ArrayList<String>();
		// Treats the raw response as a semicolon-separated list of names, not as JSON. For
		// example, a.jpg;b.jpg gives two entries, and because String.split drops trailing empty
		// entries, a final semicolon adds nothing.
		String[] jsonValues = json.split(";");
		for (int i = 0; i < jsonValues.length; i++) {
			a.add(i, jsonValues[i]);
		}
		return a;
	}

	/**
	 * Returns a Bitmap object from a url
	 * @param src
	 * @return Bitmap
	 */
	public Bitmap getBitmapFromURL(String src) {
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			// decodeStream returns null when the bytes are not a decodable image, so a null can
			// come back without an exception.
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
			return myBitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns a ArrayList with Bitmap Objects
	 * @return ArrayList
	 */
	public ArrayList<Bitmap> ImagesList() {
		ArrayList<String> imagesNames = Actions();
		ArrayList<Bitmap> a = new ArrayList<Bitmap>();

		for (int i = 0; i < imagesNames.size(); i++) {
			// Makes one blocking request per name, in order. The list keeps the same indices as
			// the names and may hold null for images that failed.
			Bitmap bp = getBitmapFromURL("http://promotions.example/acties/"
					+ imagesNames.get(i));
			a.add(i, bp);
		}
		return a;
	}

}
