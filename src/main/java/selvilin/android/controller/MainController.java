/*
 * Holds the controllers for each screen and builds them in stages: initMainController for the
 * start lists, secondInit once a cinema is picked, and filmInit for a movie detail.
 */
package selvilin.android.controller;

import selvilin.android.model.Cinema;
import selvilin.android.model.Movie;

public class MainController {

	/**
	 * Set by secondInit and read by filmInit, so calling filmInit first passes a null cinema.
	 */
	private Cinema chosen_cinema;
	public CinemasController cinemasController;
	public TopTenController topTenController;
	public FilmsController filmsController;
	public InformatieController informatieController;
	public MovieDetailController movieDetailController;
	public ActiesController actiesController;
	
	public void initMainController() {
		cinemasController = new CinemasController();
		topTenController = new TopTenController();
		actiesController = new ActiesController();
	}
	
	public void secondInit(Cinema cinema) {
		chosen_cinema = cinema;
		filmsController = new FilmsController(cinema);
		informatieController = new InformatieController(cinema);
	}
	
	public void filmInit(Movie movie) {
		movieDetailController = new MovieDetailController(movie, chosen_cinema);
	}
	
}
