package se.synenia.media.reader.billing.model

import kotlinx.serialization.Serializable

/** A store purchase that still has to be validated with the server. */
@Serializable
data class PendingPurchaseValidation(
    val productId: String,
    val purchaseToken: String,
)
