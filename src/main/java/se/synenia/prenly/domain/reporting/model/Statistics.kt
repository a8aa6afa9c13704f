/*
 * Holds every configured statistics module, each with its own event filter.
 */
package se.synenia.prenly.domain.reporting.model

data class Statistics(
    val modules: List<StatisticsModule>,
)
