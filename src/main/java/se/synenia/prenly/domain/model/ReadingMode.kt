package se.synenia.prenly.domain.model

/**
 * How an issue is read: as printed pages or as article pages.
 */
enum class ReadingMode {
    REPLICA,
    HTML,
}
