/*
 * Binds Movie objects to rows from the topten_row layout that show only the movie name. The list
 * given to the constructor is handed to the ArrayAdapter base and also kept in movies, which
 * getView indexes by position.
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

public class TopTenCinemaAdapter extends ArrayAdapter<Movie> {

	private ArrayList<Movie> movies;
	Context context;

	public TopTenCinemaAdapter(final Context context,
			final int textViewResourceId, final ArrayList<Movie> mov) {
		super(context, textViewResourceId, mov);
		movies = mov;
		this.context = context;
	}

	/*
	 * Method that gets a view and sets the data by position. Current movie
	 * name is set.
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// Only a new row is inflated. It gets full width and a height of 60 dp, converted to
		// pixels with the screen's display metrics, while a recycled row keeps its existing
		// layout.
		if (v == null) {
			final LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.topten_row, null);
			v
					.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.FILL_PARENT, (int) TypedValue
									.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
											60, context.getResources()
													.getDisplayMetrics())));
		}

		final Movie movie = movies.get(position);

		// A null movie leaves the row's text untouched.
		if (movie != null) {
			final TextView tv1 = (TextView) v
					.findViewById(R.id.TopTenCinemaName);

			if (tv1 != null) {
				tv1.setText(movie.getMovieName().toString());
			}
		}
		return v;

	}
}
