/*
 * kotlinx.serialization form of the stored "didomi" CMP. When it is encoded through the
 * CmpStorageModel sealed interface, its @SerialName becomes the type discriminator value. It
 * mirrors the API DidomiCmp field for field.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Stored Didomi config; ids are keyed by purpose and feature id strings. */
@Serializable
@SerialName("didomi")
class DidomiCmp(
    @SerialName("features_by_purpose")
    override val featureByPurpose: FeatureByPurpose,
    @SerialName("version_hash")
    override val versionHash: String,
    val config: Config,
) : CmpStorageModel {
    override val type: String
        get() = "didomi"

    /**
     * The keys match the API Config, so a stored copy uses the same JSON names.
     */
    @Serializable
    data class Config(
        @SerialName("api_key") val apiKey: String,
        @SerialName("notice_id") val noticeId: String?,
        @SerialName("purpose_ids") val purposeIds: PurposeIds,
        @SerialName("vendor_ids_by_feature") val vendorIdsByFeature: Map<String, List<String>>,
    ) {
        @Serializable
        data class PurposeIds(
            val functional: String?,
            val analytical: String?,
            val marketing: String?,
        )
    }
}
