package se.synenia.prenly.domain.model

/**
 * The code a user quotes to support; the server keeps the device details under it.
 */
data class SupportCodeResponse(
    val code: String?,
)
