package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Fallback for an unknown or missing type; it writes no "type" key and ignores other keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class NoCmp(
    @JsonProperty("features_by_purpose")
    featureByPurpose: FeatureByPurposeTO,
    @JsonProperty("version_hash")
    versionHash: String
) : CmpTO(featureByPurpose, versionHash)
