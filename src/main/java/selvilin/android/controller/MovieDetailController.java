/*
 * Fetches one film's detail record from the details feed and exposes its fields as strings. The
 * constructor builds a query from the film id, adding the cinema id only when a cinema is given.
 * FeedParser's MovieDetails turns the response into a key-to-string table that every getter reads
 * through get.
 */
package selvilin.android.controller;

import selvilin.android.json.FeedParser;
import selvilin.android.model.Cinema;
import selvilin.android.model.Movie;

import java.util.Hashtable;

public class MovieDetailController {

	private Hashtable<String, String> details;

	public MovieDetailController(Movie movie, Cinema cinema) {
		// The Top 10 tab opens details before any cinema is chosen: then no cinema is asked for.
		String queryString = "movieid=" + movie.getMovieId();
		if (cinema != null) {
			// With a cinema the feed also returns start times; without one, RulesTest shows
			// getStartTimes reads "".
			queryString += "&cinemaid=" + cinema.getId();
		}
		details = new FeedParser("http://feeds.cinema.example/MovieDetails", queryString)
				.MovieDetails();
	}

	/**
	 * A field that the feed left out reads as "".
	 */
	private String get(String key) {
		String value = details.get(key);
		return value == null ? "" : value;
	}

	public String getName() {
		return get("name");
	}

	public String getTrailer() {
		return get("trailer");
	}

	public String getImageUrl() {
		return get("imageUrl");
	}

	public String getSynopsis() {
		return get("synopsis");
	}

	public String getLength() {
		return get("length");
	}

	public String getAge() {
		return get("age");
	}

	public String getGenres() {
		return get("genres");
	}

	public String getCast() {
		return get("cast");
	}

	public String getDirector() {
		return get("director");
	}

	public String getStartTimes() {
		return get("startTimes");
	}
}
