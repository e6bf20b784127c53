/*
 * Shows film listings in four switchable list panels plus a detail panel for the film picked.
 * onStart takes the four movie lists from Main.MAINCONTROLLER.filmsController and builds each
 * panel's adapter, grouping the week list per day with separate. A list click stores
 * selected_movie, sets the static reminder field for verwacht films only, and calls filmInfo,
 * which loads details on a worker thread and then fills the detail panel on the UI thread. The
 * static flag field marks the detail panel as open for onBackPressed. From the detail panel the
 * user can open the trailer, share it through a Facebook feed dialog, or press reserven.
 */
package selvilin.android.view;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selvilin.android.Constants;
import selvilin.android.R;
import selvilin.android.adapter.AZListAdapter;
import selvilin.android.adapter.DezeWeekAdapter;
import selvilin.android.adapter.FilmOverzichtAdapter;
import selvilin.android.adapter.SeparatedListAdapter;
import selvilin.android.adapter.VerwachtAdapter;
import selvilin.android.controller.MovieDetailController;
import selvilin.android.model.Movie;
import selvilin.android.model.facebook.AsyncFacebookRunner;
import selvilin.android.model.facebook.BaseDialogListener;
import selvilin.android.model.facebook.BaseRequestListener;
import selvilin.android.model.facebook.Facebook;
import selvilin.android.model.facebook.FacebookError;
import selvilin.android.model.facebook.SessionEvents;
import selvilin.android.model.facebook.SessionStore;
import selvilin.android.model.facebook.Util;
import selvilin.android.receiver.AlarmReceiver;

import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are looked up once in onCreate and reused for every film; agelayout and textlayout receive
 * new child views per selected film, so release must empty them before each refill.
 */
public class FilmOverzicht extends Activity {
	/**
	 * View
	 */
	SimpleDateFormat df;
	/**
	 * Filled in onStart from the films controller; a click position in vandaag_list indexes
	 * straight into this list.
	 */
	private ArrayList<Movie> vandag_array;
	private ArrayList<Movie> dezeweek_array;
	/**
	 * Clicks in verwacht_list index into this list, and they are the only clicks that set reminder
	 * to true.
	 */
	private ArrayList<Movie> verwacht_array;
	private ArrayList<Movie> az_array;
	/**
	 * The film last clicked in any list, read by the reserven handler for its expected date and
	 * name; null until an item is clicked.
	 */
	private Movie selected_movie;

	ListView vandaag_list, dezeweek_list, verwacht_list, az_list;
	/**
	 * first_view holds the four tab panels and second_view the film detail panel; the code moves
	 * between them with setVisibility and bringToFront.
	 */
	RelativeLayout vandaag, dezeweek, verwacht, az, first_view, second_view;
	/**
	 * The four tab buttons share one scheme: reloadButtons resets them all to red, then the
	 * clicked one turns dark red.
	 */
	Button vandag_button, dezeweek_button, verwacht_button, az_button, trailer, reserven, delen;
	TextView vandaag_header, filmname, filmtime, tittletop;

	/**
	 * Shown over the lists while filmInfo's worker thread runs; its post method also carries the
	 * finished update back to the UI thread.
	 */
	ProgressBar progress;
	/**
	 * Both receive fresh child views for each film and are emptied by release.
	 */
	LinearLayout textlayout, agelayout;
	ImageView imageview;
	/**
	 * controller
	 */
	private MovieDetailController controller;

	/**
	 * True while the detail panel is open or after a share starts; onBackPressed reads it to
	 * choose between closing the detail panel and leaving through Main.returnToCinema. Being
	 * static, it is shared by every instance, which is why onCreate resets it.
	 */
	private static boolean flag = false;
	/**
	 * True only when the selected film came from the verwacht list; it switches the reserven
	 * button to reminder mode, both in its label (set in filmInfo) and in its click action. Static
	 * and reset in onCreate.
	 */
	private static boolean reminder = false;

	@Override
	public void onBackPressed() {
		// With the detail panel open, back returns to the lists instead of leaving, and clears
		// flag so the next back press leaves.
		if (flag) {
			first_view.setVisibility(View.VISIBLE);
			first_view.bringToFront();
			second_view.setVisibility(View.GONE);
			flag = false;
		} else {
			Main.returnToCinema();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both statics outlive any single activity instance, so a fresh screen must not inherit a
		// previous detail or reminder state.
		flag = false;
		reminder = false;
		super.onCreate(savedInstanceState);
		// Turn on progress indicators in title bar.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		// The requestWindowFeature call above must come before any setContentView, which Android
		// enforces, so it runs first.
		setProgressBarVisibility(true);

		// Datumformat
		df = new SimpleDateFormat("yyyy-MM-dd");

		/**
		 * Tabhost init
		 */
		setContentView(R.layout.main);
		tittletop = (TextView) findViewById(R.id.textView1);

		// set layout
		setContentView(R.layout.film_overzicht);

		// Listview init
		progress = (ProgressBar) findViewById(R.id.progress_film);
		first_view = (RelativeLayout) findViewById(R.id.view1);
		vandaag = (RelativeLayout) findViewById(R.id.vandaag);
		// Puts the vandaag panel on top so it is the panel shown first.
		vandaag.bringToFront();
		dezeweek = (RelativeLayout) findViewById(R.id.deze_week);
		verwacht = (RelativeLayout) findViewById(R.id.verwacht);
		az = (RelativeLayout) findViewById(R.id.a_z);
		second_view = (RelativeLayout) findViewById(R.id.view2);

		vandaag_list = (ListView) findViewById(R.id.vandaag_list);
		dezeweek_list = (ListView) findViewById(R.id.deze_week_list);
		verwacht_list = (ListView) findViewById(R.id.verwacht_list);
		az_list = (ListView) findViewById(R.id.a_z_list);

		vandaag_header = (TextView) findViewById(R.id.vandaag_header);
		/**
		 * Listeners-------------------------------------------------------
		 */

		// vandaag button
		vandag_button = (Button) findViewById(R.id.vandaag_button);
		vandag_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Every tab handler uses the same order: reset all button backgrounds, highlight
				// its own, hide the other panels, then show and raise its own panel.
				reloadButtons();
				vandag_button.setBackgroundResource(R.drawable.left_button_darkred);

				// makeInvisible does not touch vandaag, so this handler leaves it visible; the
				// other three handlers hide vandaag themselves.
				makeInvisible();
				vandaag.setVisibility(View.VISIBLE);
				vandaag.bringToFront();

			}
		});
		// deze week button
		dezeweek_button = (Button) findViewById(R.id.deze_week_button);
		dezeweek_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				reloadButtons();
				dezeweek_button.setBackgroundResource(R.drawable.middle_button_darkred);
				makeInvisible();
				vandaag.setVisibility(View.GONE);
				dezeweek.setVisibility(View.VISIBLE);
				dezeweek.bringToFront();

			}
		});
		// verwacht button
		verwacht_button = (Button) findViewById(R.id.verwacht_button);
		verwacht_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				reloadButtons();
				verwacht_button.setBackgroundResource(R.drawable.middle_button_darkred);
				makeInvisible();
				vandaag.setVisibility(View.GONE);
				verwacht.setVisibility(View.VISIBLE);
				verwacht.bringToFront();
			}
		});
		// a-z button
		az_button = (Button) findViewById(R.id.a_z_button);
		az_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				reloadButtons();
				az_button.setBackgroundResource(R.drawable.right_button_darkred);
				makeInvisible();
				vandaag.setVisibility(View.GONE);
				az.setVisibility(View.VISIBLE);
				az.bringToFront();
			}
		});

		// selected film infomation
		imageview = (ImageView) findViewById(R.id.imageview);
		agelayout = (LinearLayout) findViewById(R.id.agelayout);
		filmname = (TextView) findViewById(R.id.filmtittle);
		filmtime = (TextView) findViewById(R.id.filmtime);
		textlayout = (LinearLayout) findViewById(R.id.textlayout);

		trailer = (Button) findViewById(R.id.trailer_button);

		reserven = (Button) findViewById(R.id.reserven_button);
		// Facebook setup
		delen = (Button) findViewById(R.id.delen_button);
		// The Facebook client is created per activity, and its saved session is restored before
		// the share button can use it.
		mFacebook = new Facebook(APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(mFacebook);

		SessionStore.restore(mFacebook, this);

		// Each onCreate call registers one more auth listener and one more logout listener with
		// SessionEvents.
		SessionEvents.addAuthListener(new SampleAuthListener());
		SessionEvents.addLogoutListener(new SampleLogoutListener());

		// Two modes: for a verwacht film with a non-empty expected date, a confirm dialog
		// schedules a reminder at 12:00 that day; in every other case Main.tabHost switches to tab
		// index 4.
		reserven.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// The equals check runs only when reminder is true, because && short-circuits;
					// with reminder false neither selected_movie nor its date is read here.
					if (reminder && !selected_movie.getExpectedDate().equals("")) {

						new AlertDialog.Builder(FilmOverzicht.this)
								.setMessage(
										"Op '"
												+ selected_movie.getExpectedDate()
												+ " 12:00' ontvangt u automatisch een reminder.")
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {
										// cal starts at the current time and moves only if parsing
										// succeeds; after a parse failure the alarm is set for the
										// current moment.
										Calendar cal = Calendar.getInstance();
										System.out.println("Time alarm = " + cal.getTimeInMillis());
										// The reminder hour is fixed at noon: the expected date in
										// yyyy-MM-dd form plus T12:00:00 matches the pattern on
										// the next line.
										String date = selected_movie.getExpectedDate() + "T12:00:00";

										SimpleDateFormat format = new SimpleDateFormat(
												"yyyy-MM-dd'T'HH:mm:ss");
										try {
											Date d = format.parse(date);
											cal.setTime(d);
											System.out.println("Time alarm = "
													+ cal.getTimeInMillis());
										} catch (Exception e) {
											System.out.println("Exception format time"
													+ e.toString());
										}

										// The same intent, carrying the film name under film_name,
										// is broadcast at once (only to receivers holding the
										// permission named test) and also wrapped for the alarm
										// below.
										Intent newintent = new Intent(FilmOverzicht.this,
												AlarmReceiver.class);
										newintent.putExtra("film_name",
												selected_movie.getMovieName());
										sendBroadcast(newintent, "test");
										// AlarmManager.set replaces an earlier alarm that uses an
										// equal PendingIntent. With the same receiver and request
										// code 0, only one reminder is pending at a time;
										// FLAG_UPDATE_CURRENT gives it this film's name.
										PendingIntent sender = PendingIntent.getBroadcast(
												FilmOverzicht.this, 0, newintent,
												PendingIntent.FLAG_UPDATE_CURRENT);
										System.out.println("Time alarm = " + cal.getTimeInMillis());
										// RTC_WAKEUP measures the trigger in wall-clock
										// milliseconds and wakes the device when it fires.
										AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
										am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
												sender);
									}
								}).show();
					} else {
						// Non-reminder case, including verwacht films whose expected date is
						// empty.
						Main.tabHost.setCurrentTab(4);
					}
				} catch (NullPointerException e) {
					// Catches a NullPointerException from anywhere in the block above, such as a
					// null selected_movie or expected date while reminder is true, and shows a
					// no-date message instead.
					new AlertDialog.Builder(FilmOverzicht.this)
							.setMessage("Helaas, de film heeft nog geen datum.")
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {

									// The message only informs; closing it changes no state.
									dialog.dismiss();
									return;
								}

							}).show();
				}
			}
		});

		// controller is assigned by filmInfo's worker thread, so this reads the details of the
		// film loaded most recently.
		trailer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				System.out.println("Youtube trailer = " + controller.getTrailer());
				Intent intent = new Intent(FilmOverzicht.this, TrailerView.class);

				// TrailerView receives the bare trailer code under the key trailercode, not a full
				// link.
				intent.putExtra("trailercode", controller.getTrailer());

				startActivity(intent);
			}
		});

		delen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sets flag as filmInfo does, so a back press after sharing closes the detail
				// panel rather than leaving through Main.returnToCinema.
				flag = true;
				// The trailer code is appended to the watch prefix, so code abc yields that prefix
				// followed by abc.
				String trailer = "http://youtube.com/watch?v=" + controller.getTrailer();
				postMessageToTheWall(APP_ID, trailer, controller.getImageUrl(),
						controller.getSynopsis(), controller.getName());
			}
		});
	}

	// Flurry analytics
	@Override
	protected void onStop() {
		super.onStop();

		// Ends the Flurry session that onStart opens; the two calls pair up per visible period.
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		FlurryAgent.onStartSession(this, Constants.FLURRY_API_KEY);

		// The lists are reread and the adapters rebuilt on every start, so changes in the films
		// controller made while this screen was stopped show up when it returns.
		vandag_array = Main.MAINCONTROLLER.filmsController.getVandag_array();
		// With an empty vandaag list there is no first start time, and the header keeps its
		// previous text.
		if (vandag_array.size() != 0) {
			// header shows only the date part of the first start time
			vandaag_header.setText(vandag_array.get(0).getMovieStartTimes().split("T")[0]);
		}
		dezeweek_array = Main.MAINCONTROLLER.filmsController.getDezeweek_array();
		verwacht_array = Main.MAINCONTROLLER.filmsController.getVerwacht_array();
		az_array = Main.MAINCONTROLLER.filmsController.getAz_array();

		vandaag_list
				.setAdapter(new FilmOverzichtAdapter(this, R.layout.film_row, vandag_array));
		vandaag_list.setOnItemClickListener(vandagItemClickListener);

		verwacht_list.setAdapter(new VerwachtAdapter(this, R.layout.film_row, verwacht_array));
		verwacht_list.setOnItemClickListener(verwachtItemClickListener);

		az_list.setAdapter(new AZListAdapter(this, R.layout.film_row, az_array));
		az_list.setOnItemClickListener(azItemClickListener);

		// Ophalen en seperaten van alle items in dezeweek list
		Map<Date, ArrayList<Movie>> separatedList = null;
		try {
			separatedList = separate(dezeweek_array);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Each day becomes one section titled in yyyy-MM-dd form; separate returns a TreeMap, so
		// keys come out in ascending date order and the sections appear chronologically.
		SeparatedListAdapter adapter = new SeparatedListAdapter(this);
		Iterator<Date> iter = separatedList.keySet().iterator();
		while (iter.hasNext()) {
			Date key = iter.next();
			adapter.addSection(df.format(key), new DezeWeekAdapter(this, R.layout.film_row,
					separatedList.get(key)));
		}

		dezeweek_list.setAdapter(adapter);
		dezeweek_list.setOnItemClickListener(dezeweekItemClickListener);
	}

	// groepeert dezeweek_array per datum, met de tijden per film samengevoegd
	/**
	 * PARSING
	 *****************************************************
	 * */
	private Map<Date, ArrayList<Movie>> separate(ArrayList<Movie> array) throws ParseException {
		// TreeMap keeps the day keys sorted, which orders the week sections by date. Example: a
		// movie with entries D1T20:00, D1T22:30 and D2T20:00 becomes one entry under D1 with times
		// 20:00 and 22:30 and one under D2 with 20:00.
		Map<Date, ArrayList<Movie>> map = new TreeMap<Date, ArrayList<Movie>>();
		int i, k, l;
		for (i = 0; i < array.size(); i++) {
			// Start times are newline separated entries of the form dateTtime; String.split drops
			// trailing empty strings, and the empty entries it keeps, from a leading or doubled
			// newline, are skipped below.
			String[] dates = array.get(i).getMovieStartTimes().split("\n");
			for (k = 0; k < dates.length; k++) {
				// afvangen lege elementen
				if (!dates[k].equals("")) {
					// datum string splitsen in tijd en datum
					Date key = df.parse(dates[k].split("T")[0]);
					// Within one day a film appears once: if the day already lists a movie with
					// the same id, only this time is added to it.
					if (map.containsKey(key)) {
						// This local flag shadows the static field; here it means no matching
						// movie has been found yet for this day.
						boolean flag = true;
						ArrayList<Movie> temp = map.get(key);
						for (l = 0; l < temp.size(); l++) {
							if (temp.get(l).getMovieId().equals(array.get(i).getMovieId())) {
								temp.get(l).addTime(dates[k].split("T")[1]);
								map.put(key, temp);
								flag = false;
								break;
							}
						}
						if (flag) {
							// Each day gets its own Movie built from the source movie, and the
							// time is added to that object.
							Movie tmp_movie = new Movie(array.get(i));
							String txt = dates[k].split("T")[1];
							tmp_movie.addTime(txt);
							temp.add(tmp_movie);
							map.put(key, temp);
						}
					} else { // key nog niet in map
						Movie tmp_movie = new Movie(array.get(i));
						String txt = dates[k].split("T")[1];
						tmp_movie.addTime(txt);
						ArrayList<Movie> tmp = new ArrayList<Movie>();
						tmp.add(tmp_movie);
						map.put(key, tmp);
					}
				}
			}

		}

		// Logs every day and its movies to standard output; the map itself is returned as built.
		Iterator<Date> str = map.keySet().iterator();
		while (str.hasNext()) {
			Date print = str.next();
			ArrayList<Movie> printarray = map.get(print);
			System.out.println("SeparateList Key =" + df.format(print) + "\n");
			for (i = 0; i < printarray.size(); i++) {
				System.out.println(df.format(print) + " - " + printarray.get(i).toString() + "\n");
			}

		}

		return map;
	}

	/**
	 * clickListeners--------------------------------------------
	 */

	AdapterView.OnItemClickListener vandagItemClickListener = new AdapterView.OnItemClickListener() {
		// The position indexes straight into vandag_array, the list its adapter was built from.
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selected_movie = vandag_array.get(position);
			reminder = false;
			filmInfo(selected_movie);

		}
	};

	AdapterView.OnItemClickListener verwachtItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selected_movie = verwacht_array.get(position);
			reminder = true;
			filmInfo(selected_movie);
		}
	};

	AdapterView.OnItemClickListener dezeweekItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// The week list includes section headers, so the position does not line up with
			// dezeweek_array; getItemAtPosition asks the SeparatedListAdapter for the row's item,
			// which is cast to Movie.
			selected_movie = (Movie) dezeweek_list.getItemAtPosition(position);

			reminder = false;
			filmInfo(selected_movie);
		}
	};

	AdapterView.OnItemClickListener azItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selected_movie = az_array.get(position);
			reminder = false;
			filmInfo(selected_movie);
		}
	};

	/**
	 * Hides three of the four panels; the vandaag panel is hidden separately by the three other
	 * tab handlers.
	 */
	private void makeInvisible() {
		verwacht.setVisibility(View.GONE);
		dezeweek.setVisibility(View.GONE);
		verwacht.setVisibility(View.GONE);
		az.setVisibility(View.GONE);
		first_view.invalidate();
	}

	/**
	 * This marks the detail view as open and shows the progress bar. The thread fetches the details
	 * and the poster, then posts back to progress, so every view change below runs on the UI thread.
	 */
	private void filmInfo(final Movie movie) {
		// Marks the detail panel as open as soon as loading starts.
		flag = true;

		progress.setVisibility(View.VISIBLE);
		progress.bringToFront();

		new Thread(new Runnable() {
			public void run() {
				// filmInit runs off the UI thread and leaves its result in
				// Main.MAINCONTROLLER.movieDetailController, which is stored in the controller
				// field for the trailer and share buttons.
				Main.MAINCONTROLLER.filmInit(movie);
				controller = Main.MAINCONTROLLER.movieDetailController;
				// The poster address is the controller's image URL with _large.jpg&x=320&y=320
				// appended; the download also happens on this worker thread.
				final Bitmap bmp = loadBitmap(controller.getImageUrl() + "_large.jpg&x=320&y=320");
				progress.post(new Runnable() {

					public void run() {

						// The label follows the list the film came from: reminder for verwacht
						// films, reserveren for all others.
						if (reminder) {
							reserven.setText("reminder");
						} else {
							reserven.setText("reserveren");
						}

						tittletop.setText("FilmInfo");
						tittletop.invalidate();

						// make current view gone

						first_view.setVisibility(View.GONE);

						// bring second view to front

						second_view.setVisibility(View.VISIBLE);
						second_view.bringToFront();
						progress.setVisibility(View.GONE);

						// Runs before any refill; without it pictograms and text rows from the
						// previous film would stay next to the new ones.
						release();
						filmname.setText(controller.getName());

						String result = "";

						// Start times come as one string with a leading separator and underscore
						// separated entries; only entries on the first entry's day are shown, with
						// the last three characters (the seconds) cut off. Example:
						// _dayT20:30:00_dayT22:45:00_nextT19:00:00 gives 20:30 - 22:45.
						if (!controller.getStartTimes().equals("")) {
							String tmp = controller.getStartTimes().substring(1);
							String[] parse = tmp.trim().split("_");

							for (int i = 0; i < parse.length; i++) {
								if (parse[i].split("T")[0].equals(parse[0].split("T")[0])) {
									String time = parse[i].split("T")[1];
									result += time.substring(0, time.length() - 3) + " - ";
								}
							}
							// Removes the trailing separator of three characters left after the
							// last time.
							result = result.substring(0, result.length() - 3);
						}
						filmtime.setText(result);

						// After a failed download bmp is null, and the no_image_available
						// background set by release stays visible.
						if (bmp != null) {
							imageview.setImageBitmap(bmp);

						}

						// kijkwijzer pictograms

						if (!controller.getAge().equals("")) {
							// At most one age pictogram is added, tested from the highest age
							// down; 16 must be tested before 6 because a text containing 16 also
							// contains 6.
							if (controller.getAge().contains("16")) {
								ImageView im = new ImageView(getBaseContext());
								im.setBackgroundResource(R.drawable.kijkwijzer_16);
								agelayout.addView(im);
							} else if (controller.getAge().contains("12")) {
								ImageView im = new ImageView(getBaseContext());
								im.setBackgroundResource(R.drawable.kijkwijzer_12);
								agelayout.addView(im);
							} else if (controller.getAge().contains("9")) {
								ImageView im = new ImageView(getBaseContext());
								im.setBackgroundResource(R.drawable.kijkwijzer_9);
								agelayout.addView(im);
							} else if (controller.getAge().contains("6")) {
								ImageView im = new ImageView(getBaseContext());
								im.setBackgroundResource(R.drawable.kijkwijzer_6);
								agelayout.addView(im);
							}
							// The content pictograms are independent checks, so any combination of
							// them can follow the age icon.
							if (controller.getAge().contains("angst")) {
								ImageView im = new ImageView(getBaseContext());
								im.setBackgroundResource(R.drawable.kijkwijzer_angst);
								agelayout.addView(im);
							}
							if (controller.getAge().contains("discriminatie")) {
								ImageView im = new ImageView(getBaseContext());
								im.setBackgroundResource(R.drawable.kijkwijzer_discriminatie);
								agelayout.addView(im);
							}
							if (controller.getAge().contains("drugs")) {
								ImageView im = new ImageView(getBaseContext());
								im.setBackgroundResource(R.drawable.kijkwijzer_drugs);
								agelayout.addView(im);
							}
							if (controller.getAge().contains("sex")) {
								ImageView im = new ImageView(getBaseContext());
								im.setBackgroundResource(R.drawable.kijkwijzer_seks);
								agelayout.addView(im);
							}

						}

						// lp serves headings and most values; lp_synopsis differs only in a larger
						// bottom margin below the synopsis text.
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						lp.setMargins(10, 0, 0, 10);

						LinearLayout.LayoutParams lp_synopsis = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						lp_synopsis.setMargins(10, 0, 0, 20);

						// Each field is skipped when empty or equal to _null; otherwise a heading
						// row and a white value row are appended to textlayout.
						if (!controller.getCast().equals("")
								&& !controller.getCast().equals("_null")) {
							TextView tmp3 = new TextView(getBaseContext());
							tmp3.setText("Acteurs:");
							tmp3.setLayoutParams(lp);
							textlayout.addView(tmp3);

							TextView tmp4 = new TextView(getBaseContext());
							String cast = "";
							// Cast uses the leading-separator, underscore format. Example: _A_B
							// joins to 'A, B, ' (length 6), trims to 'A, B,' and is cut to 6 - 2 =
							// 4 characters, giving 'A, B'; the cut uses the untrimmed length,
							// which covers the removed trailing space.
							String[] t2 = controller.getCast().substring(1).trim().split("_");
							for (int i = 0; i < t2.length; i++) {
								cast += t2[i] + ", ";
							}
							cast = cast.trim().substring(0, cast.length() - 2);
							tmp4.setText(cast);
							tmp4.setTextColor(Color.WHITE);
							tmp4.setLayoutParams(lp);
							textlayout.addView(tmp4);
						}
						if (!controller.getDirector().equals("")
								&& !controller.getDirector().equals("_null")) {
							TextView tmp1 = new TextView(getBaseContext());
							tmp1.setText("Regiseur:");
							tmp1.setLayoutParams(lp);
							textlayout.addView(tmp1);

							TextView tmp2 = new TextView(getBaseContext());
							String director = "";
							// Directors are joined the same way as the cast list above.
							String[] t1 = controller.getDirector().substring(1).trim().split("_");
							for (int i = 0; i < t1.length; i++) {
								director += t1[i] + ", ";
							}
							director = director.trim().substring(0, director.length() - 2);
							tmp2.setText(director);
							tmp2.setTextColor(Color.WHITE);
							tmp2.setLayoutParams(lp);
							textlayout.addView(tmp2);
						}
						if (!controller.getSynopsis().equals("")
								&& !controller.getSynopsis().equals("_null")) {

							TextView tmp5 = new TextView(getBaseContext());
							tmp5.setText("Synopsis:");

							tmp5.setLayoutParams(lp);
							textlayout.addView(tmp5);

							TextView tmp6 = new TextView(getBaseContext());

							// Removes literal backslash-r pairs, the two characters rather than a
							// carriage return, from the synopsis text.
							tmp6.setText(controller.getSynopsis().replace("\\r", ""));
							tmp6.setTextColor(Color.WHITE);
							tmp6.setLayoutParams(lp_synopsis);
							textlayout.addView(tmp6);
						}

						if (!controller.getLength().equals("")
								&& !controller.getLength().equals("_null")) {
							TextView tmp7 = new TextView(getBaseContext());
							tmp7.setText("Lengte:");
							tmp7.setLayoutParams(lp);

							textlayout.addView(tmp7);

							TextView tmp8 = new TextView(getBaseContext());

							tmp8.setText(controller.getLength());
							tmp8.setTextColor(Color.WHITE);
							tmp8.setLayoutParams(lp);
							textlayout.addView(tmp8);
						}

						if (!controller.getGenres().equals("") && !controller.getGenres().equals("_null")) {

							TextView tmp9 = new TextView(getBaseContext());
							tmp9.setText("Genre:");
							tmp9.setLayoutParams(lp);
							textlayout.addView(tmp9);

							TextView tmp10 = new TextView(getBaseContext());
							String genre = "";
							// Genres use the same underscore format and comma joining as the cast
							// list.
							String[] t2 = controller.getGenres().substring(1).trim().split("_");
							for (int i = 0; i < t2.length; i++) {
								genre += t2[i] + ", ";
							}
							genre = genre.trim().substring(0, genre.length() - 2);
							tmp10.setText(genre);
							tmp10.setTextColor(Color.WHITE);
							tmp10.setLayoutParams(lp);
							textlayout.addView(tmp10);
						}

					}
				});

			}
		}).start();
	}

	/**
	 * Resets each per-film view to empty; clearing the image drawable lets the no_image_available
	 * background show through.
	 */
	private void release() {
		agelayout.removeAllViews();
		imageview.setBackgroundResource(R.drawable.no_image_available);
		imageview.setImageDrawable(null);
		filmname.setText("");
		filmtime.setText("");
		textlayout.removeAllViews();

	}

	/**
	 * This returns null when the address is malformed or the stream cannot be opened or decoded; the
	 * caller then keeps the no_image_available background set by release.
	 */
	private Bitmap loadBitmap(String path) {
		URL newUrl = null;
		// A malformed address is logged and leads to a null return instead of an exception.
		try {
			newUrl = new URL(path);
		} catch (MalformedURLException e1) {

			e1.printStackTrace();
		}
		Bitmap tmp = null;
		if (newUrl == null) {
			return tmp;
		}
		try {
			// A blocking network read, so it has to run off the UI thread, as it does when called
			// from filmInfo's worker.
			InputStream input = newUrl.openConnection().getInputStream();
			tmp = BitmapFactory.decodeStream(input);
			input.close();
		} catch (IOException e) {

			// An IOException while opening or reading is logged, and tmp stays null unless
			// decoding had already finished.
			e.printStackTrace();
		}
			return tmp;
	}

	/**
	 * Each tab handler calls this before marking its own button dark red.
	 */
	private void reloadButtons() {
		vandag_button.setBackgroundResource(R.drawable.left_button_red);
		dezeweek_button.setBackgroundResource(R.drawable.middle_button_red);
		verwacht_button.setBackgroundResource(R.drawable.middle_button_red);
		az_button.setBackgroundResource(R.drawable.right_button_red);
	}

	// FACEBOOK-----------------------------------------------------------

	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

	/**
	 * Wraps mFacebook; SampleDialogListener uses it to request a new post by its id.
	 */
	private AsyncFacebookRunner mAsyncRunner;

	private Facebook mFacebook;

	/**
	 * Opens the feed dialog with the trailer link as source, the poster as image, the synopsis as
	 * description and the film name; the result goes to SampleDialogListener.
	 */
	public void postMessageToTheWall(String app_id, String link, String image, String description,
			String name) {

		Bundle params = new Bundle();
		params.putString("app_id", app_id);
		params.putString("source", link);
		params.putString("image", image);
		params.putString("description", description);
		params.putString("name", name);
		mFacebook.dialog(FilmOverzicht.this, "feed", params, new SampleDialogListener());
	}

	public class SampleLogoutListener implements SessionEvents.LogoutListener {
		public void onLogoutBegin() {
		}

		public void onLogoutFinish() {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards every activity result to the Facebook client, so an authorization flow that
		// returns through this activity can finish.
		mFacebook.authorizeCallback(requestCode, resultCode, data);
	}

	public class SampleAuthListener implements SessionEvents.AuthListener {

		public void onAuthSucceed() {
		}

		public void onAuthFail(String error) {
		}
	}

	public class SampleRequestListener extends BaseRequestListener {

		/**
		 * Parses the response and reads its name field; a JSON or Facebook error is logged as a
		 * warning instead of being thrown on.
		 */
		public void onComplete(final String response, final Object state) {
			JSONObject jsonObject;
			try {
				// process the response here
				Log.d("Facebook-Example", "Response: " + response.toString());
				jsonObject = Util.parseJson(response);
				final String name = jsonObject.getString("name");

				FilmOverzicht.this.runOnUiThread(new Runnable() {
					public void run() {
					}
				});

			} catch (JSONException e) {
				Log.w("Facebook-Example", "JSON Error in response");
			} catch (FacebookError e) {
				Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
			}
		}
	}

	public class SampleUploadListener extends BaseRequestListener {

		/**
		 * Same pattern as SampleRequestListener, but it reads the src field.
		 */
		public void onComplete(final String response, final Object state) {
			JSONObject jsonObject;
			try {
				// process the response here
				Log.d("Facebook-Example", "Response: " + response.toString());
				jsonObject = Util.parseJson(response);

				final String src = jsonObject.getString("src");

				FilmOverzicht.this.runOnUiThread(new Runnable() {
					public void run() {

					}
				});

			} catch (JSONException e) {
				Log.w("Facebook-Example", "JSON Error in response");
			} catch (FacebookError e) {
				Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
			}
		}
	}

	public class SampleDialogListener extends BaseDialogListener {

		public void onComplete(Bundle values) {
			final String postId = values.getString("post_id");
			// A null post_id is logged as no post made; otherwise the new post is fetched by its
			// id through mAsyncRunner.
			if (postId != null) {
				Log.d("Facebook-Example", "Dialog Success! post_id=" + postId);
				mAsyncRunner.request(postId, new WallPostRequestListener());
			} else {
				Log.d("Facebook-Example", "No wall post made");
			}
		}
	}

	public class WallPostRequestListener extends BaseRequestListener {

		public void onComplete(final String response, final Object state) {
			Log.d("Facebook-Example", "Got response: " + response);
			// message keeps this default when the response cannot be parsed or has no message
			// field, since getString throws JSONException for a missing key.
			String message = "<empty>";
			try {
				JSONObject json = Util.parseJson(response);
				message = json.getString("message");
			} catch (JSONException e) {
				Log.w("Facebook-Example", "JSON Error in response");
			} catch (FacebookError e) {
				Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
			}
			final String text = "Your Wall Post: " + message;
			FilmOverzicht.this.runOnUiThread(new Runnable() {
				public void run() {

				}
			});
		}
	}

	public class WallPostDeleteListener extends BaseRequestListener {

		public void onComplete(final String response, final Object state) {
			// Only the exact text true counts as a successful delete; any other response is logged
			// as a failure.
			if (response.equals("true")) {
				Log.d("Facebook-Example", "Successfully deleted wall post");
				FilmOverzicht.this.runOnUiThread(new Runnable() {
					public void run() {

					}
				});
			} else {
				Log.d("Facebook-Example", "Could not delete wall post");
			}
		}
	}

}
