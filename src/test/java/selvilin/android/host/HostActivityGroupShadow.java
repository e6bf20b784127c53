package selvilin.android.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/**
 * Robolectric as the TabActivity host: replaces the stock recorder so that the framework's own
 * ActivityGroup runs its child activities.
 */
@Implements(ActivityGroup.class)
public class HostActivityGroupShadow extends HostActivityShadow {
}
