/*
 * kotlinx.serialization form of the stored "usercentrics" CMP: the base purpose map and version
 * hash, plus a settings id and service ids keyed by feature.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Stored Usercentrics config; service ids are keyed by feature id. */
@Serializable
@SerialName("usercentrics")
class UsercentricsCmp(
    @SerialName("features_by_purpose")
    override val featureByPurpose: FeatureByPurpose,
    @SerialName("version_hash")
    override val versionHash: String,
    val config: Config,
) : CmpStorageModel {
    override val type: String
        get() = "usercentrics"

    @Serializable
    data class Config(
        @SerialName("settings_id") val settingsId: String,
        @SerialName("service_ids_by_feature") val serviceIdsByFeature: Map<String, List<String>>,
    )
}
