package se.synenia.prenly.domain.model

/**
 * The favourite titles that a transfer would bring to the user's account.
 */
data class FavoriteTransferList(
    val titleIds: List<Int>,
)
