/*
 * Holds one film's id, name, expected date, position and a growing text of start times, which
 * toString prints after the name.
 */
package selvilin.android.model;

public class Movie {

	private String expectedDate;
	private String position;
	private String movieStartTimes = "";
	private String movieId;
	private String movieName;

	public Movie() {
	}

	/**
	 * Copies only id and name; the copy starts with an empty start-time text and null date and
	 * position.
	 */
	public Movie(Movie movie) {
		movieId = movie.movieId;
		movieName = movie.movieName;
	}

	public void addTime(String time) {
		// Drops the last three characters and appends " - ", so "20:30:00" adds "20:30 - "; a time
		// shorter than three characters throws.
		movieStartTimes += time.substring(0, time.length() - 3) + " - ";
	}

	public String getExpectedDate() {
		return expectedDate;
	}

	public void setExpectedDate(String expectedDate) {
		this.expectedDate = expectedDate;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getMovieStartTimes() {
		return movieStartTimes;
	}

	public void setMovieStartTimes(String movieStartTimes) {
		this.movieStartTimes = movieStartTimes;
	}

	public String getMovieId() {
		return movieId;
	}

	public void setMovieId(String movieId) {
		this.movieId = movieId;
	}

	public String getMovieName() {
		return movieName;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	@Override
	public String toString() {
		return movieName + " times:" + movieStartTimes;
	}

}
