package selvilin.android.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric as the TabActivity host: the framework's own TabHost and TabSpec add the tab
 * indicators and start each tab's activity.
 */
@Implements(TabHost.class)
public class HostTabHostShadow extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class HostTabSpecShadow {
	}
}
