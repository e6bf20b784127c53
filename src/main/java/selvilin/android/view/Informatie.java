/*
 * Information tab for the cinema that informatieController reports as chosen. It shows the
 * cinema's name, address, place and route, centres a map on its coordinates, and offers two call
 * buttons. The cinema is read once in onCreate; its texts and map position are applied in each
 * onResume. The second button's number is looked up by cinema name in the controller's phone map.
 */
package selvilin.android.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import selvilin.android.Constants;
import selvilin.android.R;
import selvilin.android.model.Cinema;

import com.flurry.android.FlurryAgent;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

public class Informatie extends MapActivity {

	MapView mapView;
	MapController mapController;
	GeoPoint position;
	Cinema chosenCinema;
	TextView cinemaName;
	TextView cinemaAdress;
	TextView cinemaPlaceName;
	TextView route;
	/**
	 * Fixed number dialled by belbiosButton, prefixed with "tel:".
	 */
	String belbios = "09009363";
	/**
	 * Stays "" when the lookup throws, or becomes null when the name is not in the map.
	 */
	String bioscop = "";
	Button bioscopButton;
	Button belbiosButton;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.informatie);
		chosenCinema = Main.MAINCONTROLLER.informatieController
				.getChosenCinema();
		mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		mapController = mapView.getController();
		// Zoom level 16 is set before the centre, which onResume applies.
		mapController.setZoom(16);
		this.cinemaName = (TextView) findViewById(R.id.cinemaname);
		this.cinemaAdress = (TextView) findViewById(R.id.cinemaadress);
		this.cinemaPlaceName = (TextView) findViewById(R.id.cinemaplacename);
		this.route = (TextView) findViewById(R.id.route);

		belbiosButton = (Button) findViewById(R.id.belbios);
		belbiosButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String number = "tel:" + belbios;
				// ACTION_CALL dials straight away rather than opening the dialer, which needs the
				// CALL_PHONE permission.
				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
						.parse(number));
				startActivity(callIntent);
			}
		});

		bioscopButton = (Button) findViewById(R.id.biosoop);
		try {
			// An exception here, for example from a null cinema, is swallowed, and bioscop keeps
			// "".
			bioscop = Main.MAINCONTROLLER.informatieController.getPhonenumbers()
					.get(chosenCinema.getName());
		} catch (Exception e) {

		}
		bioscopButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// no number is known for cinemas missing from the phone list
				if (bioscop != null && !bioscop.equals("")) {
					String number = "tel:" + bioscop;
					Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
							.parse(number));
					startActivity(callIntent);
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Constants.FLURRY_API_KEY);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this method; it returns false because this screen shows no route.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		this.cinemaName.setText(chosenCinema.getName());
		this.cinemaAdress.setText(chosenCinema.getAddress());
		this.cinemaPlaceName.setText(chosenCinema.getPlaceName());
		this.route.setText(chosenCinema.getRoute());

		// A null position leaves the map at its current centre.
		position = getPosition();
		if (position != null)
			mapController.setCenter(position);
	}

	private GeoPoint getPosition() {
		GeoPoint point = null;
		try {
			float lat = Float.parseFloat(chosenCinema.getLattitude());
			float lon = Float.parseFloat(chosenCinema.getLongitude());
			// GeoPoint takes whole microdegrees, so a latitude of 52.37 becomes 52370000. A null
			// or non-numeric value throws, and the catch below leaves point null.
			point = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
		} catch (Exception ex) {

		}
		return point;
	}

}
