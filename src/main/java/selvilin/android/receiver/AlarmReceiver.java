/*
 * On a broadcast, passes the "film_name" extra on to AlarmActivity and starts it, flagged as a new
 * task because a receiver's context is not an activity.
 */
package selvilin.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import selvilin.android.view.AlarmActivity;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String msg = intent.getExtras().getString("film_name");
		Intent alarmIntent = new Intent(context, AlarmActivity.class);
		alarmIntent.putExtra("film_name", msg);
		alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(alarmIntent);
	}

}
