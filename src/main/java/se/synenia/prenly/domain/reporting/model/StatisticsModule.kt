package se.synenia.prenly.domain.reporting.model

/**
 * A null eventsToTrack means every event is tracked.
 */
sealed interface StatisticsModule {
    val eventsToTrack: Set<String>?
}
