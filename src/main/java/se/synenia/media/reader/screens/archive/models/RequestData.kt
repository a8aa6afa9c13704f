package se.synenia.media.reader.screens.archive.models

/** The archive request that a result belongs to, and its total number of entries (-1 unknown). */
data class RequestData(val id: Long, val totalEntries: Int)
