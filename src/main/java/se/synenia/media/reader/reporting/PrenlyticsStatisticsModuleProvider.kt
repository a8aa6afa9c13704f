/*
 * Turns a Prenlytics statistics module and an app name into the configuration and global event
 * data that the Prenlytics reporter reads.
 */
package se.synenia.media.reader.reporting

import java.util.concurrent.TimeUnit
import se.synenia.media.reader.utils.Preferences
import se.synenia.prenly.domain.reporting.model.PrenlyticsStatisticsModule
import unnamed.GlobalEventData
import unnamed.GlobalEventDataProvider
import unnamed.PrenlyticsConfigProvider
import unnamed.PrenlyticsReporterConfiguration

class PrenlyticsStatisticsModuleProvider(
    val prenlyticsStatisticsModule: PrenlyticsStatisticsModule?,
    val appName: String?,
) : GlobalEventDataProvider,
    PrenlyticsConfigProvider {

    override val globalEventData: GlobalEventData
        get() = Preferences.getGlobalEventData()

    /**
     * Null when the module or its config is missing, which makes initReportersBasedOnConfig skip
     * the pipeline setup; a new object is built on each read.
     */
    override val prenlyticsReporterConfiguration: PrenlyticsReporterConfiguration?
        get() = prenlyticsStatisticsModule?.config?.let {
            // The visit timeout converts from seconds to milliseconds, so 1800 s becomes 1,800,000
            // ms; a missing app name becomes an empty string.
            PrenlyticsReporterConfiguration(
                it.url,
                it.apiKey,
                it.maxBatchSize,
                TimeUnit.MILLISECONDS.convert(it.visitIdTimeoutSecs, TimeUnit.SECONDS),
                appName ?: ""
            )
        }
}
