// Stand-in for the Facebook SDK (a sign-in and sharing service that can't be had here, no account):
// an error answered by the service.
package selvilin.android.model.facebook;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
