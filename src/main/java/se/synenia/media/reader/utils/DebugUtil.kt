package se.synenia.media.reader.utils

import android.content.Context

/** Debug settings entry (a tap on the version label); the release build has no debug settings, so it does nothing. */
class DebugUtil {
    fun openDebugSettings(context: Context) = Unit
}
