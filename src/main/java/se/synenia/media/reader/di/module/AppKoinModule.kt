/*
 * Provides app-level Koin singletons. One is an AppSettings built from the build's generated
 * constants and from resources. The other is a single ApplicationCoroutineScope, which consumers
 * must request under the name applicationScope. The settings object reads nothing when it is
 * created; each getter fetches its value only when called.
 */
package se.synenia.media.reader.di.module

import org.koin.core.annotation.Module
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.app.BuildConfig
import unnamed.AppSettings
import unnamed.ApplicationCoroutineScope

/** The app's own Koin definitions: the variant's settings and the process-wide coroutine scope. */
@Module
class AppKoinModule {
    /** From the app's BuildConfig, and resources where BuildConfig has no field. */
    @Single
    fun appVariantConfig(): AppSettings = object : AppSettings {
        // This is a getter, not a stored value, so resources come from the application context on
        // every call. The context must therefore be available when a setting is read, not when
        // Koin creates the object.
        private val resources get() = SyneniaReaderApplication.getContext().resources

        // toLong widens the generated int version code.
        override fun getVersionCode() = BuildConfig.VERSION_CODE.toLong()
        override fun getVersionName() = BuildConfig.VERSION_NAME
        override fun getAppName() = resources.getString(R.string.app_name)
        override fun getAppVariant() = BuildConfig.FLAVOR
        override fun getShowInstructions() = resources.getBoolean(R.bool.show_instructions)
        override fun getShowVoiceSelectPage() = BuildConfig.SHOW_VOICE_SELECT_PAGE
        override fun getShouldClearIssues() = resources.getBoolean(R.bool.should_clear_issues)
        override fun getPrivacyPolicyUrl() = resources.getString(R.string.privacy_policy_url)
        override fun getAuthRedirectLoginPathSuffix() = BuildConfig.AUTH_REDIRECT_LOGIN_SUFFIX_PATH
        override fun getAuthRedirectLogoutPathSuffix() = BuildConfig.AUTH_REDIRECT_LOGOUT_SUFFIX_PATH
        override fun getAuthRedirectLogoutErrorPathSuffix() = BuildConfig.AUTH_REDIRECT_LOGOUT_ERROR_SUFFIX_PATH
    }

    @Single
    @Named("applicationScope")
    fun applicationCoroutineScope() = ApplicationCoroutineScope()
}
