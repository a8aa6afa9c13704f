/*
 * kotlinx.serialization form of the stored "sourcepoint" CMP, with its account, property and
 * privacy manager ids and its per-purpose id lists.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Stored Sourcepoint config. */
@Serializable
@SerialName("sourcepoint")
class SourcepointCmp(
    @SerialName("features_by_purpose")
    override val featureByPurpose: FeatureByPurpose,
    @SerialName("version_hash")
    override val versionHash: String,
    val config: Config,
) : CmpStorageModel {
    override val type: String
        get() = "sourcepoint"

    @Serializable
    data class Config(
        @SerialName("account_id") val accountId: Int,
        @SerialName("property_id") val propertyId: Int,
        @SerialName("property_name") val propertyName: String,
        @SerialName("privacy_manager_id") val privacyManagerId: String,
        @SerialName("purpose_ids") val purposeIds: PurposeIds,
    ) {
        /**
         * Unlike the API PurposeIds, these lists are non-null, so decoding fails if any of the
         * three keys is missing or null.
         */
        @Serializable
        data class PurposeIds(
            val functional: List<String>,
            val analytical: List<String>,
            val marketing: List<String>,
        )
    }
}
