/*
 * Serializable CmpStorageModel registered under the serial name "no-cmp", carrying purpose
 * features and a version hash.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no-cmp")
class NoCmp(
    @SerialName("features_by_purpose")
    override val featureByPurpose: FeatureByPurpose,
    @SerialName("version_hash")
    override val versionHash: String,
) : CmpStorageModel {
    /**
     * Returns the same "no-cmp" string as the serial name, so type and serialized name always
     * agree.
     */
    override val type: String
        get() = "no-cmp"
}
