/*
 * Stored in-app product. Its field order differs from the API model, but JSON keys are matched by
 * name, not by position.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InAppProduct(
    @SerialName("product_name") val productName: String,
    @SerialName("purchase_type") val purchaseType: String,
    val active: Boolean,
    @SerialName("title_ids") val titleIds: List<Int>,
)
