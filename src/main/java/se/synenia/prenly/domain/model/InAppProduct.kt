package se.synenia.prenly.domain.model

/**
 * A store product and the titles it gives access to; inactive products are not offered.
 */
data class InAppProduct(
    val productName: String,
    val purchaseType: String?,
    val titleIds: List<Int>,
    val active: Boolean,
)
