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
		for (String row : AppRun.rows(list, R.id.CinemaName, R.id.PlaceName)) {
			System.out.println("  " + row);
		}
	}
}
