/*
 * Jackson model of the CMP entry whose type is "usercentrics". The base gets the purpose map and
 * version hash, and config holds a settings id and service ids keyed by feature.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

class UsercentricsCmp(
    @JsonProperty("features_by_purpose")
    featureByPurpose: FeatureByPurposeTO,
    @JsonProperty("version_hash")
    versionHash: String,
    @JsonProperty("config")
    val config: Config
) : CmpTO(featureByPurpose, versionHash) {
    @get:JsonProperty("type")
    val type: String
        get() = "usercentrics"

    /**
     * service_ids_by_feature is keyed by feature id.
     */
    data class Config(
        @JsonProperty("settings_id")
        val settingsId: String,
        @JsonProperty("service_ids_by_feature")
        val serviceIdsByFeature: Map<String, List<String>>
    )
}
