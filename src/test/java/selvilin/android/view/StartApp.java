package selvilin.android.view;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selvilin.android.R;

/**
 * The app's start here (mvn test -Dtest=StartApp): the feed stand-in, then App and Main under
 * Robolectric; prints what the start screen shows. Not a test: it checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Main main = AppRun.start();
		System.out.println("Title: " + ((TextView) main.findViewById(R.id.textView1)).getText());
		ListView list = ((Bioscopen) main.getCurrentActivity()).listview;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			System.out.println("  " + ((TextView) row.findViewById(R.id.CinemaName)).getText() + " - "
					+ ((TextView) row.findViewById(R.id.PlaceName)).getText());
		}
	}
}
