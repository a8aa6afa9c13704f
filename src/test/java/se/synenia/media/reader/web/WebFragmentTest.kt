/*
 * Runs a WebFragment inside a HostActivity under Robolectric against a local stub backend. It
 * checks the URL and the extra HTTP headers that the fragment's WebView was last asked to load,
 * and that the WebView client takes over an intent: link without loading anything new. Setup
 * starts the backend first, then the account Koin graph pointed at it, and then adds the SSL, user
 * and bridge bindings. Teardown stops Koin before it stops the backend.
 */
package se.synenia.media.reader.web

import android.webkit.WebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.R
import se.synenia.media.reader.account.HostActivity
import se.synenia.media.reader.account.PreferencesStorage
import se.synenia.media.reader.account.find
import se.synenia.media.reader.account.service.PrenlyUserDataProvider
import se.synenia.media.reader.account.startAccountKoin
import se.synenia.media.reader.base.ssl.PrenlySSLConfigurationProvider
import se.synenia.media.reader.fragment.WebFragment
import se.synenia.media.reader.screens.startpage.model.TabPage
import se.synenia.media.reader.testutil.idleUntil
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.prenly.domain.account.service.UserDataProvider
import stubs.backend.Backend

/** A web tab loads its page with the headers its config names, and a page on the bridge gets the reader's JWT. */
@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend.start()
        startAccountKoin(backend)
        loadKoinModules(module {
            // The SSL provider gives no SSL data, so the fragment runs with a null sslData.
            single<PrenlySSLConfigurationProvider> { object : PrenlySSLConfigurationProvider { override val sslData = null } }
            single { UserManager }
            single<UserDataProvider> { PrenlyUserDataProvider() }
            // A factory with parameters makes Koin build a new JavascriptBridge on each resolve,
            // from the url, WebView and navigation controller passed in, with its first two
            // dependencies taken from this graph.
            factory { (url: String, webView: WebView, nav: JavascriptBridge.NavigationController) ->
                JavascriptBridge(get(), get(), url, webView, nav)
            }
        })
    }

    @After
    fun stop() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun theTabLoadsItsPageWithTheNamedHeaders() {
        // The token must be stored before the fragment is created, because the Authorization
        // header asserted below is built from it.
        PreferencesStorage.token = "tok-anna-7f3a"
        val url = backend.baseUrl + "web/bridge"
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // Two header names are configured, but only Authorization shows up in the loaded headers
        // below, so a name like X-Unknown is left out rather than sent with an empty value.
        val fragment = WebFragment.newInstance(TabPage.CustomTabProperties(listOf("Authorization", "X-Unknown"), url, true, true))
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Waits up to 30 000 ms for the fragment to resume, since the page load is checked only
        // after that.
        idleUntil(30_000) { fragment.isResumed }
        val webView = shadowOf(fragment.requireView().find<WebView>(R.id.web_view))
        assertEquals(url, webView.lastLoadedUrl)
        // The header value is "Bearer " followed by the stored token, so "tok-anna-7f3a" becomes
        // "Bearer tok-anna-7f3a".
        assertEquals(mapOf("Authorization" to "Bearer tok-anna-7f3a"), webView.lastAdditionalHttpHeaders)

        // A broken intent: link on the page is dropped, and the page stays.
        val view = fragment.requireView().find<WebView>(R.id.web_view)
        // The String overload of shouldOverrideUrlLoading is deprecated in Android, hence the
        // suppression. It returns true when the client handles the link itself.
        @Suppress("DEPRECATION")
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(view, "intent://scan/#Intent;scheme=zxing"))
        // The last loaded URL is still the bridge page, so the intent link started no new load.
        assertEquals(url, webView.lastLoadedUrl)
    }
}
