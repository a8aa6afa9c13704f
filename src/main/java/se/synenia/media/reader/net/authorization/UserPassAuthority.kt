/*
 * Opens the login dialog on the foreground host activity and passes the dialog's success or
 * failure to the caller's callback; with no host the result is ERROR.
 */
package se.synenia.media.reader.net.authorization

import se.synenia.media.reader.dialog.AuthorizationHostActivity
import se.synenia.media.reader.dialog.LoginModalDialog
import se.synenia.prenly.domain.model.Auth

/** Login with user name and password in the app's login dialog (in-app-user-pass). */
class UserPassAuthority(private val auth: Auth) : BaseAuthority() {
    override fun hasLogin() = auth.enabled && auth.showLogin

    override fun login(onResult: (FailureReason?) -> Unit) {
        val activity = host() ?: return onResult(FailureReason.ERROR)
        // If a login dialog is already showing under its tag, this call ends as CANCELED instead
        // of opening a second dialog.
        if (activity.supportFragmentManager.findFragmentByTag(LoginModalDialog.getStaticDialogTag()) != null) {
            return onResult(FailureReason.CANCELED)
        }
        (activity as AuthorizationHostActivity).setDialogIsOpen(true)
        LoginModalDialog.newInstance(object : Callback {
            override fun success() = onResult(null)

            override fun failure(reason: FailureReason) = onResult(reason)
        }).show(activity)
    }
}
