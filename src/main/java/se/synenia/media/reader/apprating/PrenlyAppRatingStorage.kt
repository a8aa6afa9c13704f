/*
 * Keeps the rating counters in the private "app_rating" preferences, reading 0 when nothing is
 * stored.
 */
package se.synenia.media.reader.apprating

import android.content.Context

class PrenlyAppRatingStorage(context: Context) : AppRatingStorage {
    private val preferences = context.getSharedPreferences("app_rating", Context.MODE_PRIVATE)

    /**
     * apply() saves asynchronously, yet the next read already returns the new value from memory.
     */
    override var appOpenCount: Int
        get() = preferences.getInt(KEY_OPEN_COUNT, 0)
        set(value) = preferences.edit().putInt(KEY_OPEN_COUNT, value).apply()

    override var lastRatingRequest: Long
        get() = preferences.getLong(KEY_LAST_REQUEST, 0L)
        set(value) = preferences.edit().putLong(KEY_LAST_REQUEST, value).apply()

    private companion object {
        const val KEY_OPEN_COUNT = "app_open_count"
        const val KEY_LAST_REQUEST = "last_rating_request"
    }
}
