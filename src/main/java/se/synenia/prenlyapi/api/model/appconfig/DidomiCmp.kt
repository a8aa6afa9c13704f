/*
 * Jackson model of the consent platform entry whose type is "didomi". features_by_purpose and
 * version_hash are handed to the CmpTO base, and config holds the API key, notice id, purpose ids
 * and vendor ids.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

class DidomiCmp(
    @JsonProperty("features_by_purpose")
    featureByPurpose: FeatureByPurposeTO,
    @JsonProperty("version_hash")
    versionHash: String,
    @JsonProperty("config")
    val config: Config
) : CmpTO(featureByPurpose, versionHash) {
    /**
     * Has no backing field and always returns "didomi"; Jackson writes it as the "type" key, so
     * the written JSON names its platform.
     */
    @get:JsonProperty("type")
    val type: String
        get() = "didomi"

    /**
     * vendor_ids_by_feature is keyed by feature id.
     */
    data class Config(
        @JsonProperty("api_key")
        val apiKey: String,
        @JsonProperty("notice_id")
        val noticeId: String?,
        @JsonProperty("purpose_ids")
        val purposeIds: PurposeIds,
        @JsonProperty("vendor_ids_by_feature")
        val vendorIdsByFeature: Map<String, List<String>>
    ) {
        /**
         * Each purpose maps to one id string or null, while in SourcepointCmp.PurposeIds each
         * purpose is a list.
         */
        data class PurposeIds(
            @JsonProperty("functional")
            val functional: String?,
            @JsonProperty("analytical")
            val analytical: String?,
            @JsonProperty("marketing")
            val marketing: String?
        )
    }
}
