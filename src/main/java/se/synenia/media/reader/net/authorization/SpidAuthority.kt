/*
 * login stores the caller's callback and asks the host activity to start the SDK's sign-in
 * activity with the config's environment and client ids. The host passes the activity result back
 * to onResult, which exchanges the one-time code for a token on a background thread. On success it
 * records the login and posts the new token on the event bus. The callback then gets null or ERROR
 * on the main thread.
 */
package se.synenia.media.reader.net.authorization

import android.content.Intent
import se.synenia.media.reader.app.BuildConfig
import se.synenia.media.reader.dialog.AuthorizationHostActivity
import se.synenia.media.reader.event.UserTokenUpdatedEvent
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.prenly.domain.model.Spid
import stubs.spid.SpidSignIn
import stubs.spid.SpidSignInActivity

/** Login through the Spid account SDK: its sign-in gives a one-time code that the server turns into the reader's token. */
class SpidAuthority(private val auth: Spid) : BaseAuthority() {
    private var pendingLogin: ((FailureReason?) -> Unit)? = null

    override fun hasLogin() = auth.enabled && auth.showLogin && auth.config != null

    override fun login(onResult: (FailureReason?) -> Unit) {
        val config = auth.config ?: return onResult(FailureReason.UNSUPPORTED)
        val host = host() as AuthorizationHostActivity? ?: return onResult(FailureReason.ERROR)
        pendingLogin = onResult
        host.startAuthorityActivity(this, SpidSignInActivity::class.java, REQUEST_SIGN_IN,
            SpidSignIn.signInExtras(config.apiEnvironment, config.oauth2.publicClientId, config.oauth2.serverClientId))
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result with no pending login is ignored; clearing the callback first means each login
        // is answered at most once.
        val onResult = pendingLogin ?: return
        pendingLogin = null
        // A result without a one-time code counts as the reader cancelling.
        val code = SpidSignIn.oneTimeCode(resultCode, data) ?: return onResult(FailureReason.CANCELED)
        Dispatch.async.bg {
            val error = RepositoryFactory.obtainRepo()
                .getTokenByAuthorizationCode(code, BuildConfig.schibstedAccountSDKRedirectURI.ifEmpty { null }).error
            if (error == null) {
                UserManager.handleLoginSuccess()
                EventBus.getDefault().post(UserTokenUpdatedEvent(Preferences.getPrenlyToken()))
            }
            Dispatch.async.main { onResult(if (error == null) null else FailureReason.ERROR) }
        }
    }

    private companion object {
        const val REQUEST_SIGN_IN = 7001
    }
}
