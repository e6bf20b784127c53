// Stand-in for the TestFlight beta-test library (an outside service that can't be had here):
// take-off is only logged.
package com.testflightapp.lib;

import android.app.Application;
import android.util.Log;

public final class TestFlight {

	private TestFlight() {
	}

	public static void takeOff(Application application, String appToken) {
		Log.i("TestFlight", "take-off: " + application.getPackageName());
	}
}
