package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable

/** Feature ids granted by each consent purpose. */
@Serializable
data class FeatureByPurpose(
    val necessary: List<String>,
    val functional: List<String>,
    val analytical: List<String>,
    val marketing: List<String>,
)
