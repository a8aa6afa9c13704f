/*
 * Exposes a Pulse module's consent purpose mapping, together with global event data backed by
 * Preferences, to a reporter.
 */
package se.synenia.media.reader.reporting

import se.synenia.media.reader.utils.Preferences
import se.synenia.prenly.domain.reporting.model.PulseStatisticsModule
import unnamed.GlobalEventData
import unnamed.GlobalEventDataProvider
import unnamed.PulseReporterConfiguration

class PulseStatisticsModuleProvider(
    val pulseStatisticsModule: PulseStatisticsModule?
) : GlobalEventDataProvider {

    override val globalEventData: GlobalEventData
        get() = Preferences.getGlobalEventData()

    /**
     * Recomputed on every read. A missing module, config or mapping gives a configuration of four
     * empty sets instead of null.
     */
    val pulseReporterConfiguration: PulseReporterConfiguration
        get() = pulseStatisticsModule?.let { with(Analytics) { it.toPulseConfiguration() } }
            ?: PulseReporterConfiguration(emptySet(), emptySet(), emptySet(), emptySet())
}
