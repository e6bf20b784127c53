// Stand-in for the Facebook SDK (a sign-in and sharing service that can't be had here, no account):
// the base of the views' dialog listeners.
package selvilin.android.model.facebook;

public abstract class BaseDialogListener implements Facebook.DialogListener {
}
