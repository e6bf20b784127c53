/*
 * Binds a list of Cinema objects to list rows that show each cinema's name and place name. The
 * list given to the constructor is handed to the ArrayAdapter base and also kept in cinemas, which
 * getView reads by position.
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
import selvilin.android.model.Cinema;

import java.util.ArrayList;

public class BioscopenCinemaAdapter extends ArrayAdapter<Cinema> {

	private ArrayList<Cinema> cinemas;
	Context context;

	public BioscopenCinemaAdapter(final Context context,
			final int textViewResourceId, final ArrayList<Cinema> cin) {
		super(context, textViewResourceId, cin);
		cinemas = cin;
		this.context = context;
	}

	/*
	 * Method that gets a view and sets the data by position. Current cinema name and
	 * placename are set. 
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// A recycled row is reused as it is. Only a new row is inflated, and it is given full
		// width and a height of 60 dp, converted to pixels with the screen's display metrics.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.bioscopen_row, null);
			v
					.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.FILL_PARENT, (int) TypedValue
									.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
											60, context.getResources()
													.getDisplayMetrics())));
		}

		final Cinema cinema = cinemas.get(position);

		// A null entry leaves the row's views untouched.
		if (cinema != null) {
			final TextView tv1 = (TextView) v.findViewById(R.id.CinemaName);
			final TextView tv2 = (TextView) v.findViewById(R.id.PlaceName);

			if (tv1 != null) {
				tv1.setText(cinema.getName().toString());
			}

			if (tv2 != null) {
				tv2.setText(cinema.getPlaceName());
			}
		}
		return v;

	}
}
