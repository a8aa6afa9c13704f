package se.synenia.media.reader.model

/** How far an issue's download has come, in percent. */
data class IssueProgressRecord(val progress: Int)
