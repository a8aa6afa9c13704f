/*
 * Ids of the known analytics module types, matching their "type" strings.
 */
package se.synenia.storage.model.appconfig

enum class StatisticsModuleTypeNew(val id: String) {
    PRENLYTICS("prenlytics"),
    PULSE("pulse"),
}
