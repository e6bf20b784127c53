/*
 * Screen started by AlarmReceiver that wakes the device and shows a dialog naming the film from
 * the "film_name" extra. "No" simply finishes, and "Yes" also opens Main in a new task. The wake
 * lock taken in onCreate is released by whichever button is pressed, or by onDestroy if it is
 * still held.
 */
package selvilin.android.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import selvilin.android.Constants;

import com.flurry.android.FlurryAgent;

public class AlarmActivity extends Activity {

	private PowerManager.WakeLock wakelock;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on at once;
			// ON_AFTER_RELEASE keeps it lit a little after release.
			wakelock = pm.newWakeLock(
					PowerManager.FULL_WAKE_LOCK
							| PowerManager.ACQUIRE_CAUSES_WAKEUP
							| PowerManager.ON_AFTER_RELEASE, "");
			wakelock.acquire();
			String msg = getIntent().getExtras().getString("film_name");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Not cancelable, so the dialog closes only through a button, and both buttons release
			// the wake lock; onDestroy releases it when the screen closes without one.
			builder.setCancelable(false).setMessage(
					"'" + msg + "' wordt vandaag verwacht.");
			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							wakelock.release();
							finish();
						}
					});
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent startintent = new Intent(AlarmActivity.this,
									Main.class);
							// Marked as a new task so Main starts in a task of its own.
							startintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(startintent);
							wakelock.release();
							finish();
						}
					});
			builder.show();
		} catch (Exception e) {
			System.out.println("Alarm exception: " + e.toString());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isHeld check skips a second release after a button has already released the lock,
		// since releasing an unheld lock throws.
		if (wakelock != null && wakelock.isHeld()) {
			wakelock.release();
		}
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

}
