/*
 * Acties tab screen that shows at most two bitmaps from ActiesController inside an ImageSwitcher,
 * and opens a Flurry analytics session while the screen is visible.
 */
package selvilin.android.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import selvilin.android.Constants;
import selvilin.android.R;
import selvilin.android.controller.ActiesController;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class Acties extends Activity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acties);

		ImageSwitcher is = (ImageSwitcher) findViewById(R.id.imageSwitcher1);
		// The list comes from the static ActiesController; an empty list leaves the switcher with
		// no children.
		ArrayList<Bitmap> list = getImageList();
		// Each bitmap becomes its own child view of the switcher, which holds at most two. FIT_XY
		// stretches it to fill the view regardless of aspect ratio.
		for (int i = 0; i < list.size() && i < 2; i++) {
			ImageView image = new ImageView(this);
			image.setImageBitmap(list.get(i));
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			is.addView(image);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each start opens a session that the matching onStop closes, so the two calls stay
		// paired.
		FlurryAgent.onStartSession(this, Constants.FLURRY_API_KEY);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	private ArrayList<Bitmap> getImageList() {
		return ActiesController.getList();
	}
}
