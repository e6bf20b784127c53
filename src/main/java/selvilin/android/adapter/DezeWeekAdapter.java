/*
 * Binds Movie objects to film_row rows that show the movie name and its start times string with
 * the last three characters cut off. getView and getItem both read the movies field, and
 * SeparatedListAdapter uses both when it nests one of these adapters under each day header.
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

public class DezeWeekAdapter extends ArrayAdapter<Movie> {

	private ArrayList<Movie> movies;
	Context context;

	public DezeWeekAdapter(final Context context,
			final int textViewResourceId, final ArrayList<Movie> cin) {
		super(context, textViewResourceId, cin);
		movies = cin;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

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
				// Cutting the last three characters turns a start time such as "20:30:00" into
				// "20:30".
				tv2.setText(film.getMovieStartTimes().substring(0,
						(film.getMovieStartTimes().length() - 3)));
			}
		}
		return v;

	}

	/**
	 * Reads the same list that getView uses, so the item at a position matches the row drawn
	 * there.
	 */
	@Override
	public Movie getItem(int position) {
		return movies.get(position);
	}
}
