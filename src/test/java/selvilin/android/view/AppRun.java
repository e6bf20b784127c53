package selvilin.android.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubs.feeds.FeedServer;

/**
 * Starts the feed stand-in and Main as the app's users start it, and works the app as they do.
 */
final class AppRun {

	private AppRun() {
	}

	static Main start() {
		try {
			FeedServer.start();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	/** The app hands its results back from a thread that posts to the main looper. */
	static void await(BooleanSupplier done) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("the app did not answer");
	}

	/** Taps a tab's indicator and returns the tab's activity. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T tab(Main main, int index) {
		main.getTabWidget().getChildAt(index).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (T) main.getCurrentActivity();
	}

	/** Taps the row whose text view holds the text, as a user taps it. */
	static void tapRow(AdapterView<?> list, int textId, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView view = (TextView) row.findViewById(textId);
			if (view != null && text.contentEquals(view.getText())) {
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Chooses a cinema on the Bioscopen tab and returns the Film overzicht that it opens. */
	static FilmOverzicht chooseCinema(Main main, String name) {
		Bioscopen bioscopen = (Bioscopen) main.getCurrentActivity();
		tapRow(bioscopen.listview, selvilin.android.R.id.CinemaName, name);
		await(() -> main.getTabHost().getCurrentTab() == 1);
		return (FilmOverzicht) main.getCurrentActivity();
	}
}
