package se.synenia.media.reader.screens.startpage

/** A tab's screen that reacts when its already selected tab is tapped again. */
interface ReselectableTab {
    fun onReselected()
}
