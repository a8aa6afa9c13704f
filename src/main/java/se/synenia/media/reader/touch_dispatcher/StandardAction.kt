package se.synenia.media.reader.touch_dispatcher

/** What a view does with a tap the dispatcher found under it. */
enum class StandardAction {
    /** Takes the tap if it has a click listener, else passes it on to its parent. */
    ACCEPT,

    /** Takes the tap (handling it itself if it has no click listener); its parents never see it. */
    STEAL_FROM_PARENTS,

    /** The tap is left to the view's own touch handling; no click listener gets it. */
    IGNORE,
}
