// Stand-in for the Facebook SDK (a sign-in and sharing service that can't be had here, no account):
// a Graph request is only logged, as no session can make it.
package selvilin.android.model.facebook;

import android.util.Log;

public class AsyncFacebookRunner {

	public interface RequestListener {
		void onComplete(String response, Object state);
	}

	public AsyncFacebookRunner(Facebook facebook) {
	}

	public void request(String graphPath, RequestListener listener) {
		Log.i("Facebook", "request " + graphPath + " not made: no session");
	}
}
