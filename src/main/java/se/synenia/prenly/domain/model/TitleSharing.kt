/*
 * Whether articles and replica spreads may be shared; Title reads both flags.
 */
package se.synenia.prenly.domain.model

data class TitleSharing(
    val articleSharingEnabled: Boolean,
    val spreadSharingEnabled: Boolean,
)
