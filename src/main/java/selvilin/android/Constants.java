/*
 * Holds API key strings; the TestFlight one is read by App.
 */
package selvilin.android;

public class Constants {

	public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

	public static final String TESTFLIGHT_API_KEY = "YOUR_TESTFLIGHT_APP_TOKEN";
}
