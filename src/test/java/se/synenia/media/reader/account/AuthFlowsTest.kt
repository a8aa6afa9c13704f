/*
 * Runs each account authority end to end against a Backend started for each test: OAuth2
 * authorization-code login through a browser redirect, Spid sign-in through an activity result,
 * the token-validity job, and logout. Each test first rewrites the auth block of the shared
 * ConfigProvider and only then asks AuthorityFactory for an authority. HostActivity records the
 * pages and activities the authority launches. logInOnPage takes the browser's part by posting the
 * login form straight to the Backend and reading the redirect. Callbacks append to results, and
 * idleUntil waits for them because the token exchange finishes off the test thread.
 */
package se.synenia.media.reader.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.app.BuildConfig
import se.synenia.media.reader.event.UserTokenUpdatedEvent
import se.synenia.media.reader.job.UserTokenValidJob
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.net.authorization.BaseAuthority.FailureReason
import se.synenia.media.reader.screens.login.OAuthActivity
import se.synenia.media.reader.testutil.idleUntil
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.utils.Preferences
import se.synenia.prenly.domain.model.OAuth2AuthorizationCode
import se.synenia.prenly.domain.model.Spid
import stubs.backend.Backend
import stubs.spid.SpidSignIn
import stubs.spid.SpidSignInActivity
import unnamed.ConfigProvider

/** OAuth2 authorization code and Spid logins, and logging out. */
@RunWith(RobolectricTestRunner::class)
class AuthFlowsTest {
    private lateinit var backend: Backend
    private lateinit var config: ConfigProvider
    private lateinit var host: HostActivity
    /**
     * Every FailureReason the login and logout callbacks report, in order; null means success, so
     * one good login leaves exactly [null].
     */
    private val results = ArrayList<FailureReason?>()

    @Before
    fun start() {
        backend = Backend.start()
        // Koin is started on this test's Backend, and the ConfigProvider it returns is kept so
        // each test can swap the auth config.
        config = startAccountKoin(backend)
        host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        // Koin allows one global start, so it is stopped here for the next test's startAccountKoin
        // to succeed.
        stopKoin()
        backend.stop()
    }

    private fun oauth(logoutUrl: String? = null) {
        // The authorize endpoint sits on the Backend with client id reader, which the first test
        // reads back from the page. logoutUrl stays null unless a test passes one, so only the
        // logout test gets a logout page.
        config.appConfig!!.auth = OAuth2AuthorizationCode(true, true,
            OAuth2AuthorizationCode.Config(logoutUrl, OAuth2AuthorizationCode.Oauth2(backend.baseUrl + "oauth2/authorize", "reader", null)))
    }

    /** What the browser does on the served login page: sends the form and follows the app's redirect. */
    private fun logInOnPage(page: Uri, username: String, password: String): Uri {
        // redirect_uri and state are copied from the authorize page, so the Backend redirects to
        // the app with the state the authority sent. Each value is URL-encoded and the pairs are
        // joined with &.
        val form = listOf("username" to username, "password" to password, "redirect_uri" to page.getQueryParameter("redirect_uri"),
            "state" to page.getQueryParameter("state")).joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" }
        // Dropping the query leaves the authorize endpoint itself, which takes the form as a POST.
        val connection = URL(page.buildUpon().clearQuery().build().toString()).openConnection() as HttpURLConnection
        // With redirects off, the 302 and its Location header pointing into the app are read here
        // rather than followed.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(form.toByteArray()) }
        assertEquals(302, connection.responseCode)
        return Uri.parse(connection.getHeaderField("Location"))
    }

    @Test
    fun oauthCodeComesBackThroughTheRedirectAndGivesTheToken() {
        oauth()
        // login opens the authorize page through the host; single() fails unless exactly one page
        // was opened.
        AuthorityFactory.getAuthority().login { results.add(it) }
        val page = host.oauthPages.single()
        assertEquals("reader", page.getQueryParameter("client_id"))

        // OAuthActivity, started with the contract's intent, must forward the same page to the
        // browser and finish with a result that parseResult reads as Success.
        val activity = Robolectric.buildActivity(OAuthActivity::class.java,
            OAuthActivity.LoginContract().createIntent(host, page)).setup().get()
        assertEquals(page, shadowOf(activity).nextStartedActivity.data)
        assertEquals(OAuthActivity.LoginResult.Success, OAuthActivity.LoginContract().parseResult(shadowOf(activity).resultCode, null))

        val redirect = logInOnPage(page, "anna", "anna-pass")
        assertEquals("com.example.reader://auth/oauth2-authorization-code/login-with-code", redirect.buildUpon().clearQuery().build().toString())
        assertEquals(BuildConfig.AUTH_REDIRECT_LOGIN_SUFFIX_PATH, redirect.lastPathSegment)
        // The code and state are passed to the authority as the app's redirect handler would pass
        // them; the token exchange then reports to results.
        AuthorityFactory.getAuthority().handleLoginCodeFromRedirect(redirect.getQueryParameter("code")!!, redirect.getQueryParameter("state"))
        idleUntil(30_000) { results.isNotEmpty() }
        assertEquals(listOf<FailureReason?>(null), results)
        assertEquals("tok-anna-7f3a", Preferences.getPrenlyToken())
    }

    @Test
    fun spidSignInGivesTheTokenForItsCode() {
        // Spid config replaces the OAuth config, so getAuthority below yields the Spid authority.
        config.appConfig!!.auth = Spid(true, true, Spid.Config("PRE", Spid.Oauth2("public-id", "server-id")))
        val authority = AuthorityFactory.getAuthority()
        authority.login { results.add(it) }
        assertEquals(SpidSignInActivity::class.java, host.authorityActivities.single())
        // A cancelled sign-in activity, with request code 0 and no data, must report CANCELED.
        authority.onResult(0, Activity.RESULT_CANCELED, null)
        assertEquals(listOf(FailureReason.CANCELED), results)

        authority.login { results.add(it) }
        // The second login completes with RESULT_OK and a one-time code in the result intent,
        // which is exchanged for a token, so results[1] turns null.
        authority.onResult(0, Activity.RESULT_OK, Intent().putExtra(SpidSignIn.EXTRA_ONE_TIME_CODE, "code-bo"))
        idleUntil(30_000) { results.size == 2 }
        assertEquals(null, results[1])
        assertEquals("tok-bo-91c2", Preferences.getPrenlyToken())
    }

    @Test
    fun anInvalidTokenIsLoggedOutHere() {
        PreferencesStorage.token = "tok-anna-7f3a"
        // The job checks the stored token with the Backend: a valid one is kept and a revoked one
        // is cleared to the empty string.
        UserTokenValidJob().run()
        assertEquals("tok-anna-7f3a", Preferences.getPrenlyToken())
        PreferencesStorage.token = "tok-revoked"
        UserTokenValidJob().run()
        assertEquals("", Preferences.getPrenlyToken())
    }

    @Test
    fun logoutClearsTheToken() {
        val events = ArrayList<String>()
        // The listener is registered before login so it sees every token update, including the
        // empty token that logout posts.
        val listener = object { fun onEvent(e: UserTokenUpdatedEvent) { events.add(e.token) } }
        EventBus.getDefault().register(listener)
        oauth(logoutUrl = backend.baseUrl + "logout")
        AuthorityFactory.getAuthority().login { results.add(it) }
        val redirect = logInOnPage(host.oauthPages.single(), "bo", "bo-pass")
        AuthorityFactory.getAuthority().handleLoginCodeFromRedirect(redirect.getQueryParameter("code")!!, redirect.getQueryParameter("state"))
        idleUntil(30_000) { results.isNotEmpty() }
        assertEquals("tok-bo-91c2", Preferences.getPrenlyToken())

        AuthorityFactory.getAuthority().logout { results.add(it) }
        // logout opens the Backend's logout page through the host, carrying a
        // post_logout_redirect_uri for the return.
        val logoutPage = shadowOf(host).nextStartedActivity.data!!
        assertTrue(logoutPage.toString().startsWith(backend.baseUrl + "logout?post_logout_redirect_uri="))
        // Stands in for the browser coming back from the logout page.
        AuthorityFactory.getAuthority().handleLogoutSuccessFromRedirect()
        idleUntil(30_000) { results.size == 2 }
        assertEquals(null, results[1])
        assertEquals("", Preferences.getPrenlyToken())
        // The empty-token event may be delivered after the preference is cleared, so it is awaited
        // on its own.
        idleUntil(30_000) { events.lastOrNull() == "" }
        // Unregistered so later tests don't deliver events to this listener.
        EventBus.getDefault().unregister(listener)
    }
}
