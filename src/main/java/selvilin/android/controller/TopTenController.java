/*
 * Fetches the top-ten chart feed at construction and keeps its movies sorted by chart position.
 */
package selvilin.android.controller;

import selvilin.android.json.FeedParser;
import selvilin.android.model.Movie;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TopTenController {

	ArrayList<Movie> movies = new ArrayList<Movie>(); 
	
	public TopTenController() {
		initTopTenController();
	}
	
	public ArrayList<Movie> getMovies() {
		return movies;
	}

	/**
	 * Get data
	 */
	public void initTopTenController() {
		movies.clear();
		FeedParser fd = new FeedParser("http://feeds.cinema.example/MoviesTop10NL");
		movies = fd.MoviesTop10NLList(fd);
		// Sorting in place replaces feed order with position order.
		Collections.sort(movies, new PositionComparator());
	}
	
	public class PositionComparator implements Comparator<Movie> {
	    @Override
	    public int compare(Movie object1, Movie object2) {
	        // Comparing as Integer values gives numeric order, so position 2 sorts before 10.
	        return Integer.valueOf(object1.getPosition()).compareTo(Integer.valueOf(object2.getPosition()));
	    }
	}

}
