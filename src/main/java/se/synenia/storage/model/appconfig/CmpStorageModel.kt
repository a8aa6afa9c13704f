package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable

/** Stored consent platform; the subclass's serial name is the "type" discriminator. */
@Serializable
sealed interface CmpStorageModel {
    val featureByPurpose: FeatureByPurpose
    val versionHash: String
    val type: String
}
