/*
 * Loads the cinema list from a fixed feed once, at construction, and exposes the parsed list.
 * There is no later refresh, and an unreachable feed leaves the list empty.
 */
package selvilin.android.controller;

import selvilin.android.json.FeedParser;
import selvilin.android.model.Cinema;

import java.util.ArrayList;

public class CinemasController {

	ArrayList<Cinema> cinemas = new ArrayList<Cinema>();
	
	public CinemasController() {
		initCinemasController();
	}
	
	public ArrayList<Cinema> getCinemas() {
		return cinemas;
	}
	private void initCinemasController() {
		cinemas.clear();
		FeedParser fd = new FeedParser("http://feeds.cinema.example/Cinemas");
		cinemas = fd.CinemasListArray(fd);
	}

}
