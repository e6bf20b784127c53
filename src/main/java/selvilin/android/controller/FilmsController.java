/*
 * Builds four movie lists for one cinema at construction: today's program, a program query with a
 * time value, expected movies and movies at that cinema. Each list comes from a separate feed
 * request made through a no-argument FeedParser, which creates a fresh parser for each URL.
 */
package selvilin.android.controller;

import selvilin.android.json.FeedParser;
import selvilin.android.model.Cinema;
import selvilin.android.model.Movie;

import java.util.ArrayList;

public class FilmsController {

	private Cinema chosenCinema;
	private ArrayList<Movie> vandag_array, dezeweek_array, verwacht_array, az_array;

	public ArrayList<Movie> getVandag_array() {
		return vandag_array;
	}

	public void setVandag_array(ArrayList<Movie> vandag_array) {
		this.vandag_array = vandag_array;
	}

	public ArrayList<Movie> getDezeweek_array() {
		return dezeweek_array;
	}

	public void setDezeweek_array(ArrayList<Movie> dezeweek_array) {
		this.dezeweek_array = dezeweek_array;
	}

	public ArrayList<Movie> getVerwacht_array() {
		return verwacht_array;
	}

	public void setVerwacht_array(ArrayList<Movie> verwacht_array) {
		this.verwacht_array = verwacht_array;
	}

	public ArrayList<Movie> getAz_array() {
		return az_array;
	}

	public void setAz_array(ArrayList<Movie> az_array) {
		this.az_array = az_array;
	}

	/**
	 * The cinema must be stored before initFilmsController runs, because that method reads its id
	 * to build every cinema-specific query.
	 */
	public FilmsController(Cinema cinema) {
		setChosenCinema(cinema);
		vandag_array = new ArrayList<Movie>();
		dezeweek_array = new ArrayList<Movie>();
		verwacht_array = new ArrayList<Movie>();
		az_array = new ArrayList<Movie>();
		initFilmsController();
	}

	private void initFilmsController() {
		vandag_array.clear();
		dezeweek_array.clear();
		verwacht_array.clear();
		az_array.clear();

		// Current Unix time in seconds plus 777600, sent as the time parameter of the weekly
		// program query; for example, 1,000,000,000 becomes 1,000,777,600.
		int seconds = (int) (System.currentTimeMillis() / 1000L);
		int plus = 777600;
		int result = seconds + plus;

		String id = getChosenCinema().getId();

		FeedParser fd = new FeedParser();
		vandag_array = fd.CinemaProgramTodayList(
				"http://feeds.cinema.example/CinemaProgramToday", "cinemaid=" + id);
		dezeweek_array = fd.CinemaProgramList(
				"http://feeds.cinema.example/CinemaProgram", "cinemaid=" + id + "&time=" + result);
		// Expected movies ignore the chosen cinema, and this request carries no query string.
		verwacht_array = fd
				.MoviesExpectedList("http://feeds.cinema.example/MoviesExpected");
		az_array = fd.MoviesByCinemaList("http://feeds.cinema.example/MoviesByCinema",
				"cinemaid=" + id);
	}

	public Cinema getChosenCinema() {
		return chosenCinema;
	}

	public void setChosenCinema(Cinema chosenCinema) {
		this.chosenCinema = chosenCinema;
	}

}
