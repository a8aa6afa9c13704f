package se.synenia.media.reader

import se.synenia.media.reader.app.BuildConfig

/** Build settings of the app variant that the reader library reads. */
data class AppVariantConfig(
    val versionCode: Int,
    val isTtsEnabledByDefault: Boolean,
    val showVoiceSelectPage: Boolean,
    val shouldClearIssues: Boolean,
)

/** Holds the app variant's config, built from the app's BuildConfig. */
object AppVariantConfigHolder {
    @JvmField
    var appVariantConfig = AppVariantConfig(
        versionCode = BuildConfig.VERSION_CODE,
        isTtsEnabledByDefault = false,
        showVoiceSelectPage = BuildConfig.SHOW_VOICE_SELECT_PAGE,
        shouldClearIssues = false,
    )
}
