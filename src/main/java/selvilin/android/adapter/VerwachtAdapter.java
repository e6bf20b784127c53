/*
 * Binds Movie objects to film_row rows that show each movie's name and, in the time field, its
 * expected date as text. The list given to the constructor goes to the ArrayAdapter base and is
 * also kept in movies, which getView reads by position.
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

public class VerwachtAdapter extends ArrayAdapter<Movie> {

	private ArrayList<Movie> movies;
	Context context;

	public VerwachtAdapter(final Context context,
			final int textViewResourceId, final ArrayList<Movie> cin) {
		super(context, textViewResourceId, cin);
		movies = cin;
		this.context = context;
	}

	/*
	 * Method that gets a view and sets the data by position. Current movie
	 * name and expected date are set.
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// Recycled rows are reused. A new row is inflated and sized to full width and 60 dp high,
		// converted to pixels for the display.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
				// The time field shows the expected date instead of start times, using the
				// toString form of whatever getExpectedDate returns.
				tv2.setText(film.getExpectedDate().toString());
			}
		}
		return v;

	}
}
