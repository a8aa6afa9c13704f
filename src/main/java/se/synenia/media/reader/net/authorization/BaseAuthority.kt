package se.synenia.media.reader.net.authorization

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import se.synenia.media.reader.dialog.AuthorizationHostActivity
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.SnackBarHelper

/** A way of logging the reader in and out; the app config's auth module chooses it (AuthorityFactory). */
abstract class BaseAuthority {
    enum class FailureReason { CANCELED, ERROR, UNSUPPORTED }

    interface Callback {
        fun success()
        fun failure(reason: FailureReason)
    }

    /** Whether the app offers login at all. */
    abstract fun hasLogin(): Boolean

    /** Logs in; the result gets null on success, else why it failed. */
    abstract fun login(onResult: (FailureReason?) -> Unit)

    fun login() = login { }

    /** Logs in and runs onLoggedIn once logged in. */
    fun login(onLoggedIn: Runnable) = login { if (it == null) onLoggedIn.run() }

    /** Logs out on the server and here; the result gets null when done. */
    open fun logout(onResult: (FailureReason?) -> Unit) {
        Dispatch.async.bg {
            UserManager.logoutRemotely(true)
            Dispatch.async.main { onResult(null) }
        }
    }

    fun logout() = logout { }

    /** The code of an authorization-code login, come back through the app's redirect. */
    open fun handleLoginCodeFromRedirect(code: String, state: String?) = Unit

    /** An external logout, come back through the app's redirect. */
    open fun handleLogoutSuccessFromRedirect() = Unit

    /** The result of the activity this authority started through the host. */
    open fun onResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

    /** The activity in the foreground that hosts logins, if any. */
    protected fun host(): FragmentActivity? =
        SnackBarHelper.getCurrentActivity()?.takeIf { it is AuthorizationHostActivity } as? FragmentActivity
}
