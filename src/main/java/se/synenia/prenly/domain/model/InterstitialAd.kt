/*
 * Holds an ad's id, the id of the title it belongs to, and its URL.
 */
package se.synenia.prenly.domain.model

data class InterstitialAd(
    val id: String,
    val titleId: Int,
    val url: String,
)
