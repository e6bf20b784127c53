package selvilin.android.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/**
 * Robolectric as the TabActivity host: the framework's own TabActivity finds its TabHost.
 */
@Implements(TabActivity.class)
public class HostTabActivityShadow extends HostActivityGroupShadow {
}
