package selvilin.android.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric as the TabActivity host: a tab's child activity asks getParent() for its
 * TabActivity, which the framework keeps in the real mParent field.
 */
@Implements(Activity.class)
public class HostActivityShadow extends ShadowActivity {

	@Implementation
	@Override
	protected Activity getParent() {
		Activity parent = super.getParent();
		return parent != null ? parent : ReflectionHelpers.getField(realActivity, "mParent");
	}
}
