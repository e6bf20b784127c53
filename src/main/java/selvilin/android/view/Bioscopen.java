/*
 * Cinema list tab. onStart reloads the cinemas from the shared controller and binds them to the
 * list. Tapping a row stores that cinema, shows the progress bar and runs
 * MAINCONTROLLER.secondInit on a background thread. Back on the UI thread, Main.makeActiveWidget
 * then enables the film and info tabs and switches to the film tab.
 */
package selvilin.android.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import selvilin.android.Constants;
import selvilin.android.R;
import selvilin.android.adapter.BioscopenCinemaAdapter;
import selvilin.android.model.Cinema;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class Bioscopen extends Activity {

	/**
	 * Replaced on every onStart; the click position indexes into this same list that backs the
	 * adapter.
	 */
	ArrayList<Cinema> cinemas;
	/**
	 * Written on the UI thread and then read by the background thread started for the same click.
	 */
	Cinema selected_cinema;
	private ProgressBar bar;
	private ProgressDialog mSpinner;
	ListView listview;

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selected_cinema = cinemas.get(position);
			bar.setVisibility(View.VISIBLE);
			bar.bringToFront();
			// The thread runs secondInit, then posts back to the UI thread. The tab updates run
			// there, queued after the progress bar was made visible.
			new Thread(new Runnable() {
				public void run() {
					Main.MAINCONTROLLER.secondInit(selected_cinema);
					bar.post(new Runnable() {
						public void run() {
							bar.setVisibility(View.INVISIBLE);
							Main.makeActiveWidget();
						}
					});
				}
			}).start();
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bioscopen_list);

		mSpinner = new ProgressDialog(this);
		mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSpinner.setMessage("Loading...");

		bar = (ProgressBar) findViewById(R.id.progress);
		listview = (ListView) findViewById(R.id.cinema_list);
		// Keeping row children unfocusable lets the rows themselves receive the item clicks.
		listview.setItemsCanFocus(false);
		listview.setClickable(true);
		listview.bringToFront();
		listview.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Constants.FLURRY_API_KEY);
		// Reloaded on each start, so changes in the controller's cinema list appear when the tab
		// is shown again.
		cinemas = getCinemaList();
		listview.setAdapter(new BioscopenCinemaAdapter(this,
				R.layout.bioscopen_row, cinemas));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	private ArrayList<Cinema> getCinemaList() {
		return Main.MAINCONTROLLER.cinemasController.getCinemas();
	}
}
