package se.synenia.prenly.domain.model

/**
 * Length in seconds and size in bytes of an audio file.
 */
data class Audio(
    val duration: Int,
    val fileSize: Long,
)
