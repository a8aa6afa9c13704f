/*
 * Keeps the signed-in user's session. Login status is read from the stored token, and login runs
 * as a background job. Remote logout waits for the server call to end, with success or error, and
 * then clears the local state. Local logout clears the token, user, event data and cookies. After
 * any token change, handleUserTokenChanged queues work that drops context token data, marks the
 * configuration cache stale, reloads titles and fetches user info again.
 */
package se.synenia.media.reader.usermanager

import android.webkit.CookieManager
import org.joda.time.LocalDate
import se.synenia.media.reader.event.UserTokenUpdatedEvent
import se.synenia.media.reader.job.AuthenticateUserJob
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.titlemanager.TitleManagerImpl
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.media.reader.utils.OneArgFunction
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.media.reader.web.flushAsync
import se.synenia.media.reader.web.removeAllCookiesSafely
import se.synenia.prenly.domain.model.HttpError
import se.synenia.prenly.domain.model.User

object UserManager {
    private val configurationRepository = ConfigurationRepositoryFactory.repo
    private val titleManager: TitleManager = TitleManagerImpl.getInstance()

    /**
     * Logged in means the stored token has at least one character, so logoutLocally ends the
     * session by storing an empty token.
     */
    val isLoggedIn: Boolean
        get() = Preferences.getPrenlyToken().isNotEmpty()

    fun startLoginFlow(username: String?, password: String?, askPolite: Boolean, completion: OneArgFunction<HttpError>?) {
        Dispatch.async.bg(AuthenticateUserJob(username, password, askPolite, completion))
    }

    fun logoutRemotely(sendEvent: Boolean) {
        if (isLoggedIn) {
            val repo = RepositoryFactory.obtainRepo()
            // Blocks until the remote logout has finished, then clears the local state
            repo.logout().blockingSubscribe({ logoutLocally(sendEvent) }, { logoutLocally(sendEvent) })
        } else {
            logoutLocally(sendEvent)
        }
    }

    fun logoutLocally(sendEvent: Boolean) {
        // Captured before the token is cleared, because isLoggedIn would read false afterwards and
        // the cache, cookie and event steps would never run.
        val loggedIn = isLoggedIn
        Preferences.setPrenlyToken("")
        Preferences.setUser(User())
        Preferences.setGlobalEventData(emptyMap())
        Preferences.setUserCheckDate(LocalDate.now().minusYears(1))
        // The user getter now returns the blank User stored two lines above.
        RepositoryFactory.obtainRepo().notifyUserInfoChanged(user, false)
        if (loggedIn) {
            configurationRepository.cache.setConfigurationCacheAsStale()
            handleUserTokenChanged()
            // The flush is in the removal callback, so it only runs after the cookies are removed.
            CookieManager.getInstance().removeAllCookiesSafely {
                CookieManager.getInstance().flushAsync()
            }
            if (sendEvent) {
                EventBus.getDefault().post(UserTokenUpdatedEvent(""))
            }
        }
    }

    val user: User
        get() = Preferences.getUser()

    fun handleLoginSuccess() {
        handleUserTokenChanged()
        Preferences.setShowTransferFavorites(true)
    }

    fun handleUserTokenChanged() {
        // The title load is subscribed without waiting, while blockingRequestUserInfo holds the
        // posted work until the user info returns.
        ApiRequestHandler.postRequest {
            val repo = RepositoryFactory.obtainRepo()
            repo.clearContextTokenData()
            configurationRepository.cache.setConfigurationCacheAsStale()
            titleManager
                .loadTitles()
                .subscribe()
            repo.blockingRequestUserInfo()
        }
    }
}
