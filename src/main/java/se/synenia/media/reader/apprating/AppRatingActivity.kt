package se.synenia.media.reader.apprating

/** An activity over which the app may ask the reader to rate it. */
interface AppRatingActivity
