/*
 * Merges several per-day DezeWeekAdapter lists into one list, with a header row naming the weekday
 * before each list. The sections map and the headers adapter are kept in the same insertion order,
 * so the header at index n belongs to the n-th map entry. Each section takes its item count plus
 * one flat positions, and getItem, getItemViewType and getView walk the sections the same way to
 * map a flat position to a header or a child row.
 */
package selvilin.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import selvilin.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class SeparatedListAdapter extends BaseAdapter {

	public final Map<String, DezeWeekAdapter> sections = new LinkedHashMap<String, DezeWeekAdapter>();
	public final ArrayAdapter<String> headers;
	public final static int TYPE_SECTION_HEADER = 0;

	public SeparatedListAdapter(final Context context) {
		headers = new ArrayAdapter<String>(context, R.layout.film_sector);
	}

	/**
	 * The section string must parse as yyyy-MM-dd. If it does not, neither a header nor a section
	 * is added, which keeps the two stores aligned.
	 */
	public void addSection(final String section,
			final DezeWeekAdapter dezeWeekAdapter) {
		SimpleDateFormat df;
		df = new SimpleDateFormat("yyyy-MM-dd", new Locale("Dutch"));
		try {
			final Calendar calendar = df.getCalendar();
			calendar.setTime(df.parse(section));

			// Calendar numbers the days from Sunday = 1 to Saturday = 7, and getNameDay maps them
			// to Dutch day names. For example, a Monday gives 2 and "Maandag".
			final int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

			final String result = getNameDay(dayOfWeek);

			headers.add(result);
			sections.put(section, dezeWeekAdapter);
		} catch (final ParseException e) {
			e.printStackTrace();
			System.out.println("Date exception=" + section);
		}
	}

	private String getNameDay(final int dayOfWeek) {
		String result = "";

		switch (dayOfWeek) {
		case 1:
			result = "Zondag";
			break;
		case 2:
			result = "Maandag";
			break;
		case 3:
			result = "Dinsdag";
			break;
		case 4:
			result = "Woensdag";
			break;
		case 5:
			result = "Donderdag";
			break;
		case 6:
			result = "Vrijdag";
			break;
		case 7:
			result = "Zaterdag";
			break;
		}

		return result;
	}

	@Override
	public Object getItem(int position) {
		for (final Object section : this.sections.keySet()) {
			final Adapter adapter = sections.get(section);
			// Example: with sections of 2 and 3 movies, position 0 is the first header, positions
			// 1–2 are its movies, 3 is the second header and 4–6 are its movies. Position 4
			// becomes 4 - 3 = 1 and returns that section's child 0.
			final int size = adapter.getCount() + 1;

			if (position == 0)
				return section;
			if (position < size)
				return adapter.getItem(position - 1);

			position -= size;
		}
		return null;
	}

	@Override
	public int getCount() {
		int total = 0;
		for (final Adapter adapter : this.sections.values())
			total += adapter.getCount() + 1;
		return total;
	}

	@Override
	public int getViewTypeCount() {
		// Counts one type for headers plus each child adapter's own types, so every child type
		// gets a distinct number.
		int total = 1;
		for (final Adapter adapter : this.sections.values())
			total += adapter.getViewTypeCount();
		return total;

	}

	@Override
	public int getItemViewType(int position) {
		int type = 1;
		for (final Object section : this.sections.keySet()) {
			final Adapter adapter = sections.get(section);
			final int size = adapter.getCount() + 1;

			if (position == 0)
				return TYPE_SECTION_HEADER;
			if (position < size)
				return type + adapter.getItemViewType(position - 1);

			position -= size;
			// Shifts the next section's types past those used by earlier sections, matching the
			// count in getViewTypeCount.
			type += adapter.getViewTypeCount();
		}
		return -1;
	}

	public boolean areAllItemsSelectable() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows are not enabled. A position past the end returns -1 and counts as enabled.
		return (getItemViewType(position) != TYPE_SECTION_HEADER);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionnum = 0;
		for (final Object section : this.sections.keySet()) {
			final DezeWeekAdapter adapter = sections.get(section);
			final int size = adapter.getCount() + 1;

			if (position == 0)
				return headers.getView(sectionnum, convertView, parent);
			if (position < size)
				return adapter.getView(position - 1, convertView, parent);

			position -= size;
			sectionnum++;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private String titleize(final String source) {
		boolean cap = true;
		final char[] out = source.toCharArray();
		final int len = source.length();

		for (int i = 0; i < len; ++i) {
			if (Character.isWhitespace(out[i])) {
				cap = true;
			} else {
				if (cap) {
					out[i] = Character.toUpperCase(out[i]);
					cap = false;
				}

			}
		}
		return new String(out);
	}
}
