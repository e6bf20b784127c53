// Stand-in for the Facebook SDK (a sign-in and sharing service that can't be had here, no account):
// there is never a saved session to restore.
package selvilin.android.model.facebook;

import android.content.Context;

public class SessionStore {

	public static boolean restore(Facebook session, Context context) {
		return false;
	}
}
