package se.synenia.prenly.domain.model

/**
 * The user's favourite titles after a transfer.
 */
data class TransferredFavorites(
    val titleIds: List<Int>,
)
