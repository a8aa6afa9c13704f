package se.synenia.media.reader.utils

import androidx.lifecycle.Observer

/** Passes each UiOneTimeEvent's content to the handler, once. */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<UiOneTimeEvent<T>> {
    override fun onChanged(value: UiOneTimeEvent<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
