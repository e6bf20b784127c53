/*
 * Tests the list adapters and MovieDetailController directly, without going through the tabs. It
 * covers week section headers, how rows cut their start times, and what the detail controller
 * returns with and without a cinema. The detail test starts the feed server first, because the
 * controller fetches in its constructor.
 */
package selvilin.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selvilin.android.R;
import selvilin.android.adapter.AZListAdapter;
import selvilin.android.adapter.DezeWeekAdapter;
import selvilin.android.adapter.FilmOverzichtAdapter;
import selvilin.android.adapter.SeparatedListAdapter;
import selvilin.android.controller.MovieDetailController;
import selvilin.android.model.Cinema;
import selvilin.android.model.Movie;

/** The rules that the film lists and details rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Sets only the id, name and start times; every other Movie field keeps its default.
	 */
	private static Movie movie(String id, String name, String startTimes) {
		Movie movie = new Movie();
		movie.setMovieId(id);
		movie.setMovieName(name);
		movie.setMovieStartTimes(startTimes);
		return movie;
	}

	/**
	 * A fresh ListView gives AppRun.rows a parent to render each adapter row against.
	 */
	private List<String> rows(ArrayAdapter<Movie> adapter) {
		ListView list = new ListView(context);
		list.setAdapter(adapter);
		return AppRun.rows(list, R.id.FilmName, R.id.FilmTime);
	}

	@Test
	public void weekSectionsHaveADutchDayHeaderThatCannotBeTapped() {
		SeparatedListAdapter week = new SeparatedListAdapter(context);
		// Times end in " - ", but a row drops that trailing separator: "20:30 - " shows as
		// "20:30".
		Movie a = movie("1", "A", "20:30 - ");
		Movie b = movie("2", "B", "19:00 - 21:15 - ");
		Movie c = movie("3", "C", "14:00 - ");
		week.addSection("2026-12-14", new DezeWeekAdapter(context, R.layout.film_row, new ArrayList<>(List.of(a, b))));
		week.addSection("2026-12-20", new DezeWeekAdapter(context, R.layout.film_row, new ArrayList<>(List.of(c))));
		// A key that is no date adds no section.
		week.addSection("deze week", new DezeWeekAdapter(context, R.layout.film_row, new ArrayList<>(List.of(c))));
		ListView list = new ListView(context);
		list.setAdapter(week);

		// A section key is an ISO date, shown as a Dutch weekday: 2026-12-14 is a Monday and
		// 2026-12-20 a Sunday.
		assertEquals(List.of("Maandag", "A | 20:30", "B | 19:00 - 21:15", "Zondag", "C | 14:00"),
				AppRun.rows(list, R.id.FilmName, R.id.FilmTime));
		// Positions count the headers too: two sections of two films and one film give five items,
		// with the key string at each header and the Movie elsewhere.
		assertEquals(List.of("2026-12-14", a, b, "2026-12-20", c),
				List.of(week.getItem(0), week.getItem(1), week.getItem(2), week.getItem(3), week.getItem(4)));
		// The header at position 3 is disabled, so it cannot be tapped.
		assertFalse(week.isEnabled(3));
		assertTrue(week.isEnabled(4));
	}

	@Test
	public void rowsCutTheirTimes() {
		// Newline-separated ISO date-times: two showings on the 17th and one on the 18th.
		String twoDays = "2026-12-17T19:30:00\n2026-12-17T21:00:00\n2026-12-18T20:00:00\n";
		ArrayList<Movie> movies = new ArrayList<>(List.of(movie("1", "A", twoDays), movie("2", "B", "")));

		// AZListAdapter keeps only the first day's times, while FilmOverzichtAdapter shows them
		// all; empty times give an empty time text.
		assertEquals(List.of("A | 19:30 - 21:00", "B | "), rows(new AZListAdapter(context, R.layout.film_row, movies)));
		assertEquals(List.of("A | 19:30 - 21:00 - 20:00", "B | "),
				rows(new FilmOverzichtAdapter(context, R.layout.film_row, movies)));
		// A recycled row keeps none of the film before's times.
		ListView list = new ListView(context);
		AZListAdapter az = new AZListAdapter(context, R.layout.film_row, movies);
		View row = az.getView(0, null, list);
		// A's row is reused for B, so B's empty times must overwrite A's.
		assertEquals("", ((TextView) az.getView(1, row, list).findViewById(R.id.FilmTime)).getText().toString());
	}

	@Test
	public void detailsJoinTheirListsAndHaveTimesOnlyAtACinema() {
		AppRun.feeds();
		Cinema camera = new Cinema();
		camera.setId("1");
		MovieDetailController atCamera = new MovieDetailController(movie("101", null, ""), camera);
		MovieDetailController noCinema = new MovieDetailController(movie("101", null, ""), null);
		MovieDetailController sparse = new MovieDetailController(movie("108", null, ""), camera);
		String today = LocalDate.now().toString();

		// List fields come back raw, with each item prefixed by an underscore.
		assertEquals(List.of("_Anna de Vries_Pieter Jansen", "_Marleen Smit", "_12_angst", "_Drama_Thriller"),
				List.of(atCamera.getCast(), atCamera.getDirector(), atCamera.getAge(), atCamera.getGenres()));
		// Start times are raw ISO date-times; only the first two, both today, are checked.
		assertTrue(atCamera.getStartTimes(), atCamera.getStartTimes().startsWith("_" + today + "T14:00:00_" + today + "T20:30:00_"));
		assertEquals("", noCinema.getStartTimes());
		assertEquals("De Stille Haven", noCinema.getName());
		// A film whose feed entry lacks these fields reads "" for each of them, never null.
		assertEquals(List.of("", "", ""), List.of(sparse.getAge(), sparse.getSynopsis(), sparse.getLength()));
	}
}
