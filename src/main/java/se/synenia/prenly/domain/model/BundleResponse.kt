package se.synenia.prenly.domain.model

/**
 * The token that the download of an issue's content bundle is made with.
 */
data class BundleResponse(
    val bundleToken: String,
)
