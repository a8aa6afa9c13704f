package se.synenia.media.reader.utils

import android.content.Context
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.SyneniaReaderApplication
import unnamed.ApiConfiguration
import unnamed.AppSettings

/**
 * The app's API settings. The base URL is the api_base_url resource unless the system property
 * reader.api.url is set; the token is the logged-in user's, where Preferences keeps it.
 */
class DefaultApiConfiguration(private val context: Context, private val appSettings: AppSettings) : ApiConfiguration {
    override val authorizationToken: String?
        get() = Preferences.getPrenlyToken()?.ifEmpty { null }
    override val baseRestUrl: String
        get() = System.getProperty("reader.api.url") ?: context.getString(R.string.api_base_url)
    override val baseJsonRpcUrl: String
        get() = baseRestUrl
    override val clientId: String
        get() = context.getString(R.string.api_client_id)
    override val clientSecret: String
        get() = context.getString(R.string.api_client_secret)
    override val deviceUuidString: String
        get() = SyneniaReaderApplication.deviceUuidString
    override val versionName: String
        get() = appSettings.versionName
}
