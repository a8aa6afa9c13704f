package se.synenia.media.reader.config

import se.synenia.media.reader.AppVariantConfig
import se.synenia.media.reader.AppVariantConfigHolder

/** Gives the app variant's config to the screens. */
object AppVariantConfigProvider {
    val config: AppVariantConfig get() = AppVariantConfigHolder.appVariantConfig
}
