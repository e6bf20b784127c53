// Stand-in for the Google Maps v1 add-on library (a map renderer that can't be had here):
// keeps the centre and zoom it is given for its MapView.
package com.google.android.maps;

public class MapController {

	GeoPoint center;
	int zoom;

	public int setZoom(int zoomLevel) {
		zoom = zoomLevel;
		return zoom;
	}

	public void setCenter(GeoPoint point) {
		center = point;
	}
}
