/*
 * Stored statistics: a list of modules, each decoded by its "type" discriminator.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class Statistics(
    val modules: List<StatisticsModule>,
)
