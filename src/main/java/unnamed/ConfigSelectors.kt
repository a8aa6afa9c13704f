/*
 * Holds stateless RxJava Function singletons, usable as mappers in a map step, that narrow an
 * AppConfig or a fetch result down to the slice one screen needs. None of them holds state.
 */
package unnamed

import io.reactivex.rxjava3.functions.Function
import se.synenia.prenly.domain.configuration.model.ArchiveConfiguration
import se.synenia.prenly.domain.configuration.model.StartPageConfiguration
import se.synenia.prenly.domain.model.AppConfig
import se.synenia.prenly.domain.model.AppConfigResult
import se.synenia.prenly.domain.model.AppConfigSettings

/** Whether the config lets the user pick favourite titles. */
object AppConfigSelector : Function<AppConfig, Boolean> {
    /**
     * A missing favorites section or a null flag both count as disabled, since only true passes.
     */
    override fun apply(config: AppConfig) = config.favorites?.titlesEnabled == true
}

/** The start page parts and colours of a fetched config, or the error of a failed fetch. */
object ErrorSelector : Function<AppConfigResult, StartPageConfiguration> {
    /**
     * A failed fetch keeps its error; a successful one copies seven config fields into the start
     * page result.
     */
    override fun apply(result: AppConfigResult) = when (result) {
        is AppConfigResult.Failure -> StartPageConfiguration.Error(result.error)
        is AppConfigResult.Success -> with(result.appConfig) {
            // Inside with, the bare names are AppConfig properties, passed by position.
            StartPageConfiguration.Success(startPage, titlePage, tabPages, topBarBackgroundColor, topBarTextColor,
                tabBarBackgroundColor, tabBarSelectedTextColor)
        }
    }
}

object ArchiveSelector : Function<AppConfig, ArchiveConfiguration> {
    /**
     * Gathers the three archive settings (search enabled, single title selection, earliest picker
     * date) into one object.
     */
    override fun apply(config: AppConfig) =
        ArchiveConfiguration(config.isArchiveSearchEnabled, config.archiveTitleSingleSelect, config.archiveDatepickerEarliestDate)
}

object SettingsSelector : Function<AppConfig, AppConfigSettings> {
    /**
     * Passes on the config's settings as they are.
     */
    override fun apply(config: AppConfig) = config.settings
}
