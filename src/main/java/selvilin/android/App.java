/*
 * Starts the TestFlight library once, when the application process is created.
 */
package selvilin.android;

import android.app.Application;

import com.testflightapp.lib.TestFlight;

public class App extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		TestFlight.takeOff(this, Constants.TESTFLIGHT_API_KEY);
	}
}
