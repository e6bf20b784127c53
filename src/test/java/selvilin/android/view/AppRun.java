package selvilin.android.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import selvilin.android.controller.MainController;

import stubs.feeds.FeedServer;

/**
 * Starts the feed stand-in and Main as the app's users start it, and works the app as they do.
 */
final class AppRun {

	private AppRun() {
	}

	/** A fresh start of the app's process: no cinema chosen yet. */
	static Main start() {
		Main.MAINCONTROLLER = new MainController();
		feeds();
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	static void feeds() {
		try {
			FeedServer.start();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The addresses that the app asks for on the main thread while the action runs. */
	static List<String> onMainThread(Runnable action) {
		ProxySelector feeds = ProxySelector.getDefault();
		List<String> asked = new ArrayList<String>();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if (Looper.getMainLooper().isCurrentThread()) {
					asked.add(uri.toString());
				}
				return feeds.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				feeds.connectFailed(uri, address, e);
			}
		});
		try {
			action.run();
		} finally {
			ProxySelector.setDefault(feeds);
		}
		return asked;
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

	/** Presses the back key; Main hands it to the current tab's activity. */
	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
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

	/** Each row's texts in the given views, joined by " | "; a header row's own text. */
	static List<String> rows(AdapterView<?> list, int... ids) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (row instanceof TextView) {
				rows.add(((TextView) row).getText().toString());
				continue;
			}
			StringJoiner text = new StringJoiner(" | ");
			for (int id : ids) {
				text.add(((TextView) row.findViewById(id)).getText());
			}
			rows.add(text.toString());
		}
		return rows;
	}

	/** The texts of a detail view's text rows. */
	static List<String> texts(ViewGroup layout) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			texts.add(((TextView) layout.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	/** The drawable resource that each view shows as its background. */
	static List<Integer> backgrounds(View... views) {
		List<Integer> ids = new ArrayList<Integer>();
		for (View view : views) {
			ids.add(shadowOf(view.getBackground()).getCreatedFromResId());
		}
		return ids;
	}

	/** The Kijkwijzer pictograms of a detail view. */
	static List<Integer> pictograms(ViewGroup layout) {
		View[] children = new View[layout.getChildCount()];
		for (int i = 0; i < children.length; i++) {
			children[i] = layout.getChildAt(i);
		}
		return backgrounds(children);
	}

	/** Chooses a cinema on the Bioscopen tab and returns the Film overzicht that it opens. */
	static FilmOverzicht chooseCinema(Main main, String name) {
		Bioscopen bioscopen = (Bioscopen) main.getCurrentActivity();
		tapRow(bioscopen.listview, selvilin.android.R.id.CinemaName, name);
		await(() -> main.getTabHost().getCurrentTab() == 1);
		return (FilmOverzicht) main.getCurrentActivity();
	}
}
