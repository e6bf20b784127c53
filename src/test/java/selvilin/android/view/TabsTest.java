/*
 * Tests the Top 10, Acties and Informatie tabs. Top 10 works before any cinema is chosen and opens
 * details with a trailer and a share, as the film overview does. Acties loads its promotion images
 * into an image switcher. Informatie shows the chosen cinema's address, route and map, and starts
 * phone calls.
 */
package selvilin.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import selvilin.android.R;

/** Top 10, Acties and Informatie. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	private static void open(TopTen top, String name) {
		AppRun.tapRow((ListView) top.findViewById(R.id.cinema_list_top_ten), R.id.TopTenCinemaName, name);
		// The details come back asynchronously, so this waits until the detail title shows the
		// tapped name.
		AppRun.await(() -> name.contentEquals(((TextView) top.findViewById(R.id.top_ten_filmtittle)).getText()));
	}

	@Test
	public void topTenShowsTheChartInPositionOrderWithDetails() {
		Main main = AppRun.start();
		TopTen top = AppRun.tab(main, 2);

		// Rows follow chart position, not alphabetical order.
		assertEquals(List.of("De Stille Haven", "Zomer in Zeeland", "Nachttrein", "Het Grote Bos", "Kopstoot",
				"Sterrenstof", "Grachtengeheim", "Dansen op het IJs", "De Laatste Ronde", "Oma's Moestuin"),
				AppRun.rows((ListView) top.findViewById(R.id.cinema_list_top_ten), R.id.TopTenCinemaName));

		// The details and the poster are fetched off the main thread.
		assertEquals(List.of(), AppRun.onMainThread(() -> open(top, "Nachttrein")));
		// Top 10 fetches details without a cinema, so the feed gives no start times and the time
		// line stays empty.
		assertEquals("", ((TextView) top.findViewById(R.id.top_ten_filmtime)).getText().toString());
		assertNotNull(((ImageView) top.findViewById(R.id.top_ten_imageview)).getDrawable());
		assertEquals(List.of(R.drawable.kijkwijzer_16, R.drawable.kijkwijzer_drugs, R.drawable.kijkwijzer_seks),
				AppRun.pictograms((LinearLayout) top.findViewById(R.id.top_ten_agelayout)));
		assertEquals(List.of("Acteurs:", "Daan Mulder, Eva Kok", "Regiseur:", "Ruben de Boer", "Synopsis:",
				"Een conducteur raakt verstrikt in een smokkelzaak.", "Lengte:", "128 min", "Genre:", "Misdaad"),
				AppRun.texts((LinearLayout) top.findViewById(R.id.top_ten_textlayout)));

		top.findViewById(R.id.top_ten_trailer_button).performClick();
		Intent trailer = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(TrailerView.class.getName(), trailer.getComponent().getClassName());
		// TrailerView receives the film's trailer code as the "trailercode" extra.
		assertEquals("zXc103vBn00", trailer.getStringExtra("trailercode"));
		top.findViewById(R.id.top_ten_delen_button).performClick();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Facebook");
		// The shared link is built from the same trailer code.
		assertTrue(logs.get(logs.size() - 1).msg.contains("link=http://youtube.com/watch?v=zXc103vBn00"));

		// Back closes the detail view and shows the chart again.
		AppRun.back(main);
		assertEquals(View.VISIBLE, top.findViewById(R.id.top_ten_view1).getVisibility());
		assertEquals(View.GONE, top.findViewById(R.id.top_ten_view2).getVisibility());

		// A film without a poster shows none, not the one before.
		open(top, "Dansen op het IJs");
		// The image view is cleared rather than left holding the previous film's poster.
		assertNull(((ImageView) top.findViewById(R.id.top_ten_imageview)).getDrawable());
	}

	@Test
	public void actiesHoldsTheFirstTwoOfThreePromotions() {
		Acties acties = AppRun.tab(AppRun.start(), 3);

		ImageSwitcher switcher = (ImageSwitcher) acties.findViewById(R.id.imageSwitcher1);
		List<Integer> widths = new ArrayList<Integer>();
		for (int i = 0; i < switcher.getChildCount(); i++) {
			// The bitmap widths tell which promotions were loaded into the switcher.
			widths.add(((BitmapDrawable) ((ImageView) switcher.getChildAt(i)).getDrawable()).getBitmap().getWidth());
		}
		// A switcher holds two views: the third promotion (120 px wide) is left out.
		assertEquals(List.of(160, 160), widths);
	}

	@Test
	public void informatieShowsTheCinemaAndCallsIt() {
		Main main = AppRun.start();
		AppRun.chooseCinema(main, "Wolff Camera");
		Informatie info = AppRun.tab(main, 4);

		assertEquals(List.of("Wolff Camera", "Hoofdstraat 12", "Utrecht",
				"Vanaf Utrecht Centraal tien minuten lopen via de Lange Viestraat."),
				List.of(info.cinemaName.getText().toString(), info.cinemaAdress.getText().toString(),
						info.cinemaPlaceName.getText().toString(), info.route.getText().toString()));
		// The map centre is checked in microdegrees with a tolerance of 10, together with a fixed
		// zoom level.
		assertEquals(52090700, info.mapView.getMapCenter().getLatitudeE6(), 10);
		assertEquals(5121400, info.mapView.getMapCenter().getLongitudeE6(), 10);
		assertEquals(16, info.mapView.getZoomLevel());

		ShadowApplication app = shadowOf(main.getApplication());
		info.belbiosButton.performClick();
		Intent call = app.getNextStartedActivity();
		// The first button dials with ACTION_CALL and a tel: URI.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:09009363", call.getDataString());
		info.bioscopButton.performClick();
		// The second button dials the chosen cinema's number.
		assertEquals("tel:0000000001", app.getNextStartedActivity().getDataString());
	}

	@Test
	public void aCinemaWithoutAKnownNumberCallsNothing() {
		Main main = AppRun.start();
		AppRun.chooseCinema(main, "Cinema Noord");
		Informatie info = AppRun.tab(main, 4);

		info.bioscopButton.performClick();
		// With no known number, no intent is started at all, not even one with an empty tel: URI.
		assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
	}
}
