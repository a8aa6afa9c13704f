/*
 * Builds the REST API client through RestApiFactory, pointed at a local stub backend, with both
 * its JSON-RPC and REST base URLs set to the backend. Each test gets its own backend, started
 * before the test and stopped after it. The test reads the app config and the latest issues, tries
 * a login that must fail and one that must succeed, and then reads user details with a second
 * client that carries the returned token.
 */
package se.synenia.prenlyapi.api

import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import se.synenia.prenlyapi.api.model.ContextTokenStorageProvider
import se.synenia.prenlyapi.api.model.appconfig.UserPass
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class PrenlyRestApiImplTest {
    private lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend.start()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * With no token the client is unauthenticated; passing the access token builds a separate
     * client that sends it.
     */
    private fun client(token: String? = null) = RestApiFactory.createApi(object : PrenlyApiConfiguration {
        override val authorizationToken = token
        override val baseJsonRpcUrl = backend.baseUrl
        override val baseRestUrl = backend.baseUrl
        override val clientId = "test-client"
        override val clientSecret = "test-secret"
        override val contextTokenInfo: ContextTokenInfo? = null
        override val deviceUuidString = "device-1"
        override val mediaHost: String? = null
        override val versionName = "12.5.0"
    }, object : ContextTokenStorageProvider {}, OkHttpClient())

    @Test
    fun readsTheConfigAndLatestIssuesAndLogsIn() {
        val api = client()
        val config = api.appConfiguration().blockingGet()
        assertEquals("Town Reader", config.appName)
        assertTrue(config.auth is UserPass)
        assertEquals(listOf("start", "archive", "my-content", "title-page", "podcasts", "settings", "custom"), config.tabPages.map { it.type })
        // Only the first two start-page parts are compared, because take(2) drops the rest.
        assertEquals(listOf("text", "dynamic"), config.startPage!!.layout!!.parts.map { it.component }.take(2))
        assertEquals(listOf(1), config.titleIdsWithAds)

        val latest = api.requestLatestIssues(1, 2).blockingGet()
        assertEquals(listOf("mp-20250314", "mp-20250313"), latest.issues.map { it.issueId })

        // A refused login surfaces at blockingGet as a retrofit HttpException, whose code() is the
        // HTTP status, here 422.
        val refused = assertThrows(HttpException::class.java) { api.authenticateUsername("anna", "wrong", null).blockingGet() }
        assertEquals(422, refused.code())
        val token = api.authenticateUsername("anna", "anna-pass", null).blockingGet().accessToken
        // The user-details call succeeds only with the token from the successful login.
        assertEquals("Anna", client(token).getUserDetails().blockingGet().firstname)
    }
}
