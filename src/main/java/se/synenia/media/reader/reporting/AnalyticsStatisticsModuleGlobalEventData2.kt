/*
 * Works like the first provider: every read of globalEventData returns the current value from
 * Preferences.
 */
package se.synenia.media.reader.reporting

import se.synenia.media.reader.utils.Preferences
import unnamed.GlobalEventData
import unnamed.GlobalEventDataProvider

class AnalyticsStatisticsModuleGlobalEventData2 : GlobalEventDataProvider {
    override val globalEventData: GlobalEventData
        get() = Preferences.getGlobalEventData()
}
