// Stand-in for the Facebook SDK (a sign-in and sharing service that can't be had here, no account):
// a dialog is logged with its parameters and answered as closed without a post.
package selvilin.android.model.facebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);
	}

	private final String appId;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		StringBuilder logged = new StringBuilder("dialog " + action + " for app " + appId + ":");
		for (String key : parameters.keySet()) {
			logged.append(' ').append(key).append('=').append(parameters.getString(key));
		}
		Log.i("Facebook", logged.toString());
		listener.onComplete(new Bundle());
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}
}
