/*
 * Receives the first analytics settings, splits them into statistics, app name and base URL,
 * builds the reporters, and only then subscribes to consent updates.
 */
package se.synenia.media.reader.reporting

import android.content.Context
import io.reactivex.rxjava3.functions.Consumer
import se.synenia.prenly.domain.reporting.model.AnalyticsSettings
import unnamed.ReporterInitConfiguration

class AnalyticsSettingsConsumer(
    private val context: Context,
    private val reporterInitConfigurations: List<ReporterInitConfiguration>
) : Consumer<AnalyticsSettings> {

    override fun accept(settings: AnalyticsSettings) =
        settings.let { (statistics, appName, appBaseUrl) ->
            Analytics.initReportersBasedOnConfig(context, reporterInitConfigurations, statistics, appName, appBaseUrl)
            // Must come after reporter setup, because consent handling walks the reporters list.
            Analytics.subscribeForCmpUpdates()
        }
}
