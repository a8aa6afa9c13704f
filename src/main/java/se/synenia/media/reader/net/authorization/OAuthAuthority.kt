/*
 * login stores a random state and the caller's callback, then opens the authorization endpoint
 * with the code response type, client id, redirect URI and state. handleLoginCodeFromRedirect
 * checks the returned state against the stored one, exchanges the code for a token on a background
 * thread and reports the result on the main thread. Logout uses the base logout, unless an
 * external logout URL exists; then it opens that page in custom tabs and finishes the base logout
 * when the redirect returns. The pending fields tie each redirect to the call that started it, so
 * only one login and one logout are tracked at once.
 */
package se.synenia.media.reader.net.authorization

import android.net.Uri
import java.util.UUID
import se.synenia.media.reader.app.BuildConfig
import se.synenia.media.reader.dialog.AuthorizationHostActivity
import se.synenia.media.reader.event.UserTokenUpdatedEvent
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.media.reader.web.showCustomTabs
import se.synenia.prenly.domain.model.OAuth2AuthorizationCode

/**
 * Login with the OAuth2 authorization code: the authorization page opens in a browser (OAuthActivity), which
 * comes back through the app's redirect with the code that the server turns into the reader's token.
 */
class OAuthAuthority(private val auth: OAuth2AuthorizationCode) : BaseAuthority() {
    private var pendingState: String? = null
    private var pendingLogin: ((FailureReason?) -> Unit)? = null
    private var pendingLogout: ((FailureReason?) -> Unit)? = null

    override fun hasLogin() = auth.enabled && auth.showLogin && auth.config != null

    override fun login(onResult: (FailureReason?) -> Unit) {
        // Without an OAuth2 config the result is UNSUPPORTED, and without a login host in the
        // foreground it is ERROR; in both cases nothing pending is stored.
        val oauth2 = auth.config?.oauth2 ?: return onResult(FailureReason.UNSUPPORTED)
        val host = host() as AuthorizationHostActivity? ?: return onResult(FailureReason.ERROR)
        val state = UUID.randomUUID().toString()
        pendingState = state
        pendingLogin = onResult
        val uri = Uri.parse(oauth2.authorizationEndpoint).buildUpon()
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", oauth2.clientId)
            .appendQueryParameter("redirect_uri", redirectUri(BuildConfig.AUTH_REDIRECT_LOGIN_SUFFIX_PATH))
            .appendQueryParameter("state", state)
        oauth2.scope?.let { uri.appendQueryParameter("scope", it) }
        host.startOAuthActivity(uri.build())
    }

    override fun handleLoginCodeFromRedirect(code: String, state: String?) {
        val onResult = pendingLogin
        // A missing pending state, or a state that does not match, ends the login with ERROR and
        // clears both pending fields.
        if (pendingState == null || state != pendingState) {
            return finishLogin(FailureReason.ERROR)
        }
        // The state is cleared at once so the same redirect cannot be used twice; pendingLogin
        // stays set until the main-thread step.
        pendingState = null
        Dispatch.async.bg {
            val error = RepositoryFactory.obtainRepo()
                .getTokenByAuthorizationCode(code, redirectUri(BuildConfig.AUTH_REDIRECT_LOGIN_SUFFIX_PATH)).error
            if (error == null) {
                UserManager.handleLoginSuccess()
                EventBus.getDefault().post(UserTokenUpdatedEvent(Preferences.getPrenlyToken()))
            }
            Dispatch.async.main {
                pendingLogin = null
                onResult?.invoke(if (error == null) null else FailureReason.ERROR)
            }
        }
    }

    /** OAuthActivity could not show the authorization page. */
    fun loginActivityError() = finishLogin(FailureReason.ERROR)

    private fun finishLogin(reason: FailureReason?) {
        val onResult = pendingLogin
        pendingLogin = null
        pendingState = null
        onResult?.invoke(reason)
    }

    /** With an external logout page, the reader is logged out there first and comes back through the redirect. */
    override fun logout(onResult: (FailureReason?) -> Unit) {
        val logoutUrl = auth.config?.externalLogoutUrl ?: return super.logout(onResult)
        val activity = host() ?: return onResult(FailureReason.ERROR)
        pendingLogout = onResult
        activity.showCustomTabs(Uri.parse(logoutUrl).buildUpon()
            .appendQueryParameter("post_logout_redirect_uri", redirectUri(BuildConfig.AUTH_REDIRECT_LOGOUT_SUFFIX_PATH))
            .build())
    }

    override fun handleLogoutSuccessFromRedirect() {
        // With no pending logout an empty callback is used, so the local logout still runs.
        val onResult = pendingLogout ?: {}
        pendingLogout = null
        super.logout(onResult)
    }

    private fun redirectUri(suffix: String) =
        "${BuildConfig.AUTH_REDIRECT_SCHEME}://${BuildConfig.AUTH_REDIRECT_HOST}${BuildConfig.AUTH_REDIRECT_BASE_PATH}/$suffix"
}
