/*
 * Supplies global event data to a tracker, reading it from Preferences on every access instead of
 * caching it.
 */
package se.synenia.media.reader.reporting

import se.synenia.media.reader.utils.Preferences
import unnamed.GlobalEventData
import unnamed.GlobalEventDataProvider

class AnalyticsStatisticsModuleGlobalEventData1 : GlobalEventDataProvider {
    override val globalEventData: GlobalEventData
        get() = Preferences.getGlobalEventData()
}
