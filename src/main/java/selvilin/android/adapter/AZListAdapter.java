package selvilin.android.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import selvilin.android.R;
import selvilin.android.model.Movie;

import java.util.ArrayList;

/**
 * Lists movies A–Z, showing only the start times that fall on the same day as the first start
 * time.
 */
public class AZListAdapter extends ArrayAdapter<Movie> {

	/**
	 * This is the same list handed to super, so changes made through ArrayAdapter show up here.
	 */
	private ArrayList<Movie> movies;
	Context context;

	public AZListAdapter(final Context context, final int textViewResourceId,
			final ArrayList<Movie> mov) {
		super(context, textViewResourceId, mov);
		movies = mov;
		this.context = context;
	}

	/*
	 * Method that gets a view and sets the data by position. Current date and
	 * startimes and movie info are set.
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the row gets its layout params below: full width and
			// 60dp high, which is 90px at density 1.5.
			v = vi.inflate(R.layout.film_row, null);
			v
					.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.FILL_PARENT, (int) TypedValue
									.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
											60, context.getResources()
													.getDisplayMetrics())));
		}

		final Movie film = movies.get(position);

		if (film != null) {
			final TextView tv1 = (TextView) v.findViewById(R.id.FilmName);
			final TextView tv2 = (TextView) v.findViewById(R.id.FilmTime);

			if (tv1 != null) {
				tv1.setText(film.getMovieName().toString());
			}
			if (tv2 != null) {
				// Start times are newline-separated "dayTtime" entries. An empty string empties the
				// time field.
				final String date_time = film.getMovieStartTimes().trim();
				if (!date_time.equals("")) {

					final String[] dates = date_time.split("\n");
					String result = "";
					for (int i = 0; i < dates.length; i++) {
						// check the date if it compare to the first one
						final String[] dateArray = dates[0].split("T");
						// Times on any later day are skipped. The first entry always matches
						// itself, so result is never empty here.
						if (dateArray[0].equals(dates[i].split("T")[0])) {
							final String[] time = dates[i].split("T");
							// Drops the last three characters, for example "20:30:00" becomes
							// "20:30".
							result += time[1].substring(0,
									(time[1].length() - 3))
									+ " - ";
						}
					}
					// Removes the trailing " - ", so "20:30 - 22:15 - " becomes "20:30 - 22:15".
					result = result.substring(0, (result.length() - 3));
					tv2.setText(result);
				} else {
					tv2.setText("");
				}
			}
		}
		return v;

	}
}
