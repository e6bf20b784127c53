/*
 * Binds Movie objects to rows that show the movie name and all of its start times on one line. The
 * start times string holds newline-separated entries, each split at "T" into a day part and a time
 * part. Each time part loses its last three characters, and the pieces are joined with " - ".
 */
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

public class FilmOverzichtAdapter extends ArrayAdapter<Movie> {

	private ArrayList<Movie> movies;
	Context context;

	public FilmOverzichtAdapter(final Context context,
			final int textViewResourceId, final ArrayList<Movie> cin) {
		super(context, textViewResourceId, cin);
		movies = cin;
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
		// v is final and set once on either branch: a newly inflated row of full width and 60 dp
		// height, or the recycled convertView.
		final View v;
		if (convertView == null) {
			final LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.film_row, null);
			v
					.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.FILL_PARENT, (int) TypedValue
									.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
											60, context.getResources()
													.getDisplayMetrics())));
		} else {
			v = convertView;
		}

		final Movie film = movies.get(position);

		if (film != null) {
			final TextView tv1 = (TextView) v.findViewById(R.id.FilmName);
			final TextView tv2 = (TextView) v.findViewById(R.id.FilmTime);

			if (tv1 != null) {
				tv1.setText(film.getMovieName().toString());
			}
			if (tv2 != null) {

				final String[] dates = film.getMovieStartTimes().split("\n");
				String result = "";
				for (int i = 0; i < dates.length; i++) {
					final String[] time = dates[i].split("T");
					// An entry without a "T" ends the method at once, and the time field is
					// emptied.
					if (time.length < 2) {
						tv2.setText("");
						return v;
					} else {
						// Example: "dayT20:30:00\ndayT22:45:00" builds "20:30 - 22:45 - " here.
						result += time[1].substring(0, (time[1].length() - 3))
								+ " - ";
					}
				}
				// Drops the trailing " - " left by the last entry, so the example above becomes
				// "20:30 - 22:45".
				result = result.substring(0, (result.length() - 3));
				tv2.setText(result);
			}
		}
		return v;
	}
}
