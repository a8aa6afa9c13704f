package se.synenia.media.reader.apprating

import android.app.Activity

/** Decides when to ask the reader to rate the app. */
interface AppRatingManager {
    /** Called each time an AppRatingActivity is created anew. */
    fun onAppOpened(activity: Activity)
}
