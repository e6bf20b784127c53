// Stand-in for the Google Maps v1 add-on library (a map renderer that can't be had here):
// an Activity that hosts a MapView.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
