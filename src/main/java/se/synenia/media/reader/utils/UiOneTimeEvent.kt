package se.synenia.media.reader.utils

/** A value for the UI that is handed out once: later reads of getContentIfNotHandled give null. */
open class UiOneTimeEvent<out T>(private val content: T) {
    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }
}
