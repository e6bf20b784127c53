/*
 * Checks the start screen and what choosing a cinema changes. Before a choice, the film overview
 * and information tabs are disabled and show grey icons. After a choice they are enabled, show
 * their normal icons, and the app moves to the film overview with today's films listed.
 */
package selvilin.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selvilin.android.R;

/** The start screen and choosing a cinema. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * A tab indicator's first child is its icon; the drawable's resource id tells the grey icon
	 * from the normal one.
	 */
	private static int iconOf(TabWidget tabs, int tab) {
		ImageView icon = (ImageView) ((ViewGroup) tabs.getChildTabViewAt(tab)).getChildAt(0);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsTheCinemasAndFiveTabs() {
		Main main = AppRun.start();
		TextView title = (TextView) main.findViewById(R.id.textView1);
		TabWidget tabs = main.getTabWidget();

		assertEquals(5, tabs.getTabCount());
		assertEquals("Bioscopen", title.getText().toString());
		assertEquals(List.of("Wolff Camera | Utrecht", "Filmtheater De Linde | Arnhem", "Cinema Noord | Groningen"),
				AppRun.rows(((Bioscopen) main.getCurrentActivity()).listview, R.id.CinemaName, R.id.PlaceName));
		// Tabs 1 and 4 stay disabled until a cinema is chosen.
		assertFalse(tabs.getChildTabViewAt(1).isEnabled());
		assertFalse(tabs.getChildTabViewAt(4).isEnabled());
		assertEquals(R.drawable.icon_filmoverzicht_darkgrey, iconOf(tabs, 1));
		assertEquals(R.drawable.icon_info_darkgrey, iconOf(tabs, 4));

		// Top 10 needs no cinema, and the shared title follows the current tab.
		AppRun.tab(main, 2);
		assertEquals("Top 10", title.getText().toString());
	}

	@Test
	public void choosingACinemaOpensItsProgram() {
		Main main = AppRun.start();
		FilmOverzicht films = AppRun.chooseCinema(main, "Wolff Camera");
		TabWidget tabs = main.getTabWidget();

		assertTrue(tabs.getChildTabViewAt(1).isEnabled());
		assertTrue(tabs.getChildTabViewAt(4).isEnabled());
		assertEquals(R.drawable.icon_filmoverzicht, iconOf(tabs, 1));
		assertEquals(R.drawable.icon_info, iconOf(tabs, 4));
		assertEquals("Film overzicht", ((TextView) main.findViewById(R.id.textView1)).getText().toString());
		// The header of today's list shows today as an ISO date, such as 2026-12-17.
		assertEquals(LocalDate.now().toString(), films.vandaag_header.getText().toString());
		assertEquals(List.of("De Stille Haven | 14:00 - 20:30", "Zomer in Zeeland | 13:30", "Nachttrein | 21:45",
				"Het Grote Bos | 10:30 - 12:45", "De Laatste Ronde | 16:15"),
				AppRun.rows(films.vandaag_list, R.id.FilmName, R.id.FilmTime));
	}
}
