/*
 * Works the film overview tab as a user does: choose a cinema on the Bioscopen tab, then switch
 * lists, open a film's details, play its trailer, share it, reserve it or set a reminder. Each
 * test starts the app afresh with AppRun.start. Results come back through the main looper, so the
 * tests wait with AppRun.await before asserting. Expected rows and dates are built from today's
 * date, so weekday headers and release dates shift with the day the tests run.
 */
package selvilin.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWebView;

import selvilin.android.R;

/** The film lists, details, trailer, share, reserve and reminder. */
@RunWith(RobolectricTestRunner.class)
public class FilmOverzichtTest {

	/**
	 * Indexed from Monday at 0, to match DayOfWeek.getValue() minus one.
	 */
	private static final String[] DAYS = { "Maandag", "Dinsdag", "Woensdag", "Donderdag", "Vrijdag", "Zaterdag",
			"Zondag" };

	private static String weekday(int daysFromToday) {
		// Example: on a Thursday getValue() is 4, so weekday(0) is DAYS[3], "Donderdag";
		// weekday(4) lands on Monday, giving DAYS[0], "Maandag".
		return DAYS[LocalDate.now().plusDays(daysFromToday).getDayOfWeek().getValue() - 1];
	}

	/** Taps a film in a list and waits for its details. */
	static void open(FilmOverzicht films, ListView list, String name) {
		AppRun.tapRow(list, R.id.FilmName, name);
		// Tapping returns before the details arrive, so this polls the main looper until the
		// detail title shows the tapped name.
		AppRun.await(() -> name.contentEquals(films.filmname.getText()));
	}

	/** Starts AlarmActivity as the alarm does and answers its question. */
	private static AlarmActivity answer(Intent fired, int button) {
		// The same fired intent is used for several calls, and each call builds a fresh
		// AlarmActivity; the latest dialog is the one that this activity just showed.
		AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class, fired).setup().get();
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("'Noorderlicht' wordt vandaag verwacht.", shadowOf(question).getMessage().toString());
		question.getButton(button).performClick();
		// await idles the main looper once before it checks, so even an always-true condition lets
		// the click's posted work run before the caller goes on.
		AppRun.await(() -> true);
		return alarm;
	}

	@Test
	public void theFourButtonsShowTheirLists() {
		FilmOverzicht films = AppRun.chooseCinema(AppRun.start(), "Wolff Camera");

		films.dezeweek_button.performClick();
		assertEquals(View.VISIBLE, films.dezeweek.getVisibility());
		assertEquals(View.GONE, films.vandaag.getVisibility());
		// The pressed button takes the dark variant and the rest the plain red one; the outer two
		// use the left and right shapes.
		assertEquals(List.of(R.drawable.left_button_red, R.drawable.middle_button_darkred, R.drawable.middle_button_red,
				R.drawable.right_button_red),
				AppRun.backgrounds(films.vandag_button, films.dezeweek_button, films.verwacht_button, films.az_button));
		// Each of the seven days from today gives a header row, followed by that day's films with
		// their times joined by " - ".
		assertEquals(List.of(weekday(0), "De Stille Haven | 14:00 - 20:30", "Zomer in Zeeland | 13:30",
				"Nachttrein | 21:45", "Het Grote Bos | 10:30 - 12:45", "De Laatste Ronde | 16:15",
				weekday(1), "De Stille Haven | 20:30", "Nachttrein | 22:00", "Sterrenstof | 19:30",
				weekday(2), "Zomer in Zeeland | 15:00 - 18:00", "Sterrenstof | 20:00 - 22:30",
				weekday(3), "De Stille Haven | 19:00 - 21:45", "De Laatste Ronde | 16:15",
				weekday(4), "Nachttrein | 21:00",
				weekday(5), "Zomer in Zeeland | 14:00",
				weekday(6), "Het Grote Bos | 11:00", "De Laatste Ronde | 20:00"),
				AppRun.rows(films.dezeweek_list, R.id.FilmName, R.id.FilmTime));

		films.verwacht_button.performClick();
		assertEquals(View.VISIBLE, films.verwacht.getVisibility());
		// Expected films show their release date where the times would be: here 12 and 30 days
		// from today.
		assertEquals(List.of("Noorderlicht | " + LocalDate.now().plusDays(12),
				"De Uitvinder | " + LocalDate.now().plusDays(30)),
				AppRun.rows(films.verwacht_list, R.id.FilmName, R.id.FilmTime));

		films.az_button.performClick();
		assertEquals(View.VISIBLE, films.az.getVisibility());
		assertEquals(List.of(R.drawable.right_button_darkred), AppRun.backgrounds(films.az_button));
		// The A–Z list sorts by name and shows the same times as today's list, so "De Stille
		// Haven" again reads "14:00 - 20:30".
		assertEquals(List.of("De Laatste Ronde | 16:15", "De Stille Haven | 14:00 - 20:30",
				"Het Grote Bos | 10:30 - 12:45", "Nachttrein | 21:45", "Sterrenstof | 19:30",
				"Zomer in Zeeland | 13:30"),
				AppRun.rows(films.az_list, R.id.FilmName, R.id.FilmTime));

		films.vandag_button.performClick();
		assertEquals(View.VISIBLE, films.vandaag.getVisibility());
		assertEquals(View.GONE, films.az.getVisibility());
		// The A–Z button loses its dark background once another list is chosen.
		assertEquals(List.of(R.drawable.left_button_darkred, R.drawable.right_button_red),
				AppRun.backgrounds(films.vandag_button, films.az_button));
	}

	@Test
	public void aFilmFromEachListShowsItsDetails() {
		Main main = AppRun.start();
		FilmOverzicht films = AppRun.chooseCinema(main, "Filmtheater De Linde");

		// The details and the poster are fetched off the main thread.
		assertEquals(List.of(), AppRun.onMainThread(() -> open(films, films.vandaag_list, "Kopstoot")));
		// second_view is the detail pane; first_view holds the lists.
		assertEquals(View.VISIBLE, films.second_view.getVisibility());
		assertEquals("20:00 - 22:15", films.filmtime.getText().toString());
		assertNotNull(films.imageview.getDrawable());
		assertEquals(List.of(R.drawable.kijkwijzer_16, R.drawable.kijkwijzer_discriminatie),
				AppRun.pictograms(films.agelayout));
		assertEquals(List.of("Acteurs:", "Sem van Dijk, Noor Smits", "Regiseur:", "Iris Jacobs", "Synopsis:",
				"Een bokser vecht tegen vooroordelen in zijn wijk.", "Lengte:", "101 min", "Genre:", "Drama"),
				AppRun.texts(films.textlayout));
		// Back pressed on Main reaches FilmOverzicht, which closes the details instead of leaving
		// the tab.
		AppRun.back(main);
		assertEquals(View.VISIBLE, films.first_view.getVisibility());
		assertEquals(View.GONE, films.second_view.getVisibility());

		// No poster, age, synopsis or length: left out; its times are those of its first day.
		films.az_button.performClick();
		open(films, films.az_list, "Dansen op het IJs");
		assertEquals("15:00", films.filmtime.getText().toString());
		assertNull(films.imageview.getDrawable());
		assertEquals(List.of(), AppRun.pictograms(films.agelayout));
		// A field with no value drops both its label and its text, so neither Synopsis nor Lengte
		// appears.
		assertEquals(List.of("Acteurs:", "Mila Dekker", "Regiseur:", "Sven Brouwer", "Genre:", "Muziek, Romantiek"),
				AppRun.texts(films.textlayout));
		AppRun.back(main);

		films.dezeweek_button.performClick();
		open(films, films.dezeweek_list, "Grachtengeheim");
		assertEquals("18:30", films.filmtime.getText().toString());
		AppRun.back(main);

		films.verwacht_button.performClick();
		open(films, films.verwacht_list, "De Uitvinder");
		// A film that has not been released has no showings, so its time line is empty.
		assertEquals("", films.filmtime.getText().toString());
		AppRun.back(main);
		// With the lists already showing, the second back leaves the tab and returns to tab 0.
		AppRun.back(main);
		assertEquals(0, main.getTabHost().getCurrentTab());
	}

	@Test
	public void trailerPlaysTheFilmsVideoUntilBack() {
		Main main = AppRun.start();
		FilmOverzicht films = AppRun.chooseCinema(main, "Wolff Camera");
		open(films, films.vandaag_list, "De Stille Haven");

		films.trailer.performClick();
		// Robolectric records the started intent without launching it, so the test builds
		// TrailerView from that intent itself.
		Intent intent = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(TrailerView.class.getName(), intent.getComponent().getClassName());
		TrailerView trailer = Robolectric.buildActivity(TrailerView.class, intent).setup().get();
		ShadowWebView web = shadowOf(trailer.webview);
		assertEquals("http://www.youtube.com/embed/aBcD101xYz0?autoplay=1", web.getLastLoadedUrl());

		AppRun.back(trailer);
		// Back loads about:blank, which stops the video, and finishes the activity.
		assertEquals("about:blank", web.getLastLoadedUrl());
		assertTrue(trailer.isFinishing());
	}

	@Test
	public void delenSharesTheFilm() {
		FilmOverzicht films = AppRun.chooseCinema(AppRun.start(), "Wolff Camera");
		open(films, films.vandaag_list, "De Stille Haven");

		films.delen.performClick();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Facebook");
		// The last log entry under that tag belongs to this click.
		String dialog = logs.get(logs.size() - 1).msg;
		assertTrue(dialog, dialog.startsWith("dialog feed "));
		for (String parameter : new String[] { "name=De Stille Haven", "source=http://youtube.com/watch?v=aBcD101xYz0",
				"image=http://feeds.cinema.example/Image?file=101",
				"description=Een vuurtorenwachter ontdekt een geheim op zijn eiland." }) {
			// The parameters are checked by containment, so their order in the message does not
			// matter.
			assertTrue(dialog, dialog.contains(parameter));
		}
	}

	@Test
	public void reserverenSwitchesToInformatie() {
		Main main = AppRun.start();
		FilmOverzicht films = AppRun.chooseCinema(main, "Wolff Camera");
		films.az_button.performClick();
		open(films, films.az_list, "Sterrenstof");

		// For a film that is showing, the action button reads "reserveren" and moves to the
		// Informatie tab, index 4.
		assertEquals("reserveren", films.reserven.getText().toString());
		films.reserven.performClick();
		assertEquals(4, main.getTabHost().getCurrentTab());
		assertEquals("Informatie", ((TextView) main.findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void reminderAlarmOpensAlarmActivity() {
		Main main = AppRun.start();
		FilmOverzicht films = AppRun.chooseCinema(main, "Wolff Camera");
		films.verwacht_button.performClick();
		open(films, films.verwacht_list, "Noorderlicht");
		LocalDate expected = LocalDate.now().plusDays(12);

		// For an expected film the same button reads "reminder" and schedules an alarm after a
		// confirmation dialog.
		assertEquals("reminder", films.reserven.getText().toString());
		films.reserven.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Op '" + expected + " 12:00' ontvangt u automatisch een reminder.",
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.await(() -> true);

		ShadowApplication app = shadowOf(main.getApplication());
		// Cleared so that the next started activity can only be the one that the fired alarm
		// starts.
		app.clearNextStartedActivities();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) films.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The alarm is due at 12:00 local time on the release day, given in epoch milliseconds for
		// the system zone.
		assertEquals(expected.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
				alarm.triggerAtTime);
		alarms.fireAlarm(alarm);
		AppRun.await(() -> true);

		Intent fired = app.getNextStartedActivity();
		assertEquals(AlarmActivity.class.getName(), fired.getComponent().getClassName());
		assertTrue(answer(fired, DialogInterface.BUTTON_POSITIVE).isFinishing());
		// A positive answer finishes the alarm screen and opens Main; the negative answer below
		// finishes it and starts nothing.
		assertEquals(Main.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
		assertTrue(answer(fired, DialogInterface.BUTTON_NEGATIVE).isFinishing());
		assertNull(app.getNextStartedActivity());
		// Closed without an answer, the alarm screen still lets the screen go dark.
		Robolectric.buildActivity(AlarmActivity.class, fired).setup().destroy();
		// Destroying the activity must release its wake lock, even when no button was pressed.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		// A second reminder names its own film.
		AppRun.back(main);
		open(films, films.verwacht_list, "De Uitvinder");
		films.reserven.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.await(() -> true);
		// The scheduled intent carries the film's own name in "film_name", so the second reminder
		// does not reuse the first film's name.
		assertEquals("De Uitvinder", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent()
				.getStringExtra("film_name"));
	}
}
