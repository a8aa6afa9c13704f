package se.synenia.media.reader.apprating

/** How often the app was opened, and when the reader was last asked to rate it (epoch ms, 0 never). */
interface AppRatingStorage {
    var appOpenCount: Int
    var lastRatingRequest: Long
}
