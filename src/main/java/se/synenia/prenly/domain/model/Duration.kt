package se.synenia.prenly.domain.model

/**
 * How long ago the issues of a historical request were published.
 */
enum class Duration {
    WEEK,
    MONTH,
    YEAR,
}
