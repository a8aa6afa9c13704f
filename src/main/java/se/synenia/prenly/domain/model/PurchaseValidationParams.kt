package se.synenia.prenly.domain.model

/**
 * A store purchase for the server to check.
 */
data class PurchaseValidationParams(
    val productId: String,
    val purchaseToken: String,
)
