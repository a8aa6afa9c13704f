/*
 * Jackson model of the CMP entry whose type is "sourcepoint". The base gets the purpose-feature
 * map and version hash, and config holds the account, property and privacy manager ids plus
 * per-purpose id lists.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

class SourcepointCmp(
    @JsonProperty("features_by_purpose")
    featureByPurpose: FeatureByPurposeTO,
    @JsonProperty("version_hash")
    versionHash: String,
    @JsonProperty("config")
    val config: Config
) : CmpTO(featureByPurpose, versionHash) {
    /**
     * Always returns "sourcepoint" and is written as the "type" key. It has no backing field.
     */
    @get:JsonProperty("type")
    val type: String
        get() = "sourcepoint"

    /**
     * account_id and property_id are Ints, but privacy_manager_id is a String.
     */
    data class Config(
        @JsonProperty("account_id")
        val accountId: Int,
        @JsonProperty("property_id")
        val propertyId: Int,
        @JsonProperty("property_name")
        val propertyName: String,
        @JsonProperty("privacy_manager_id")
        val privacyManagerId: String,
        @JsonProperty("purpose_ids")
        val purposeIds: PurposeIds
    ) {
        /**
         * Each list may be null here. The storage SourcepointCmp.PurposeIds lists are non-null, so
         * a null here has no direct stored form.
         */
        data class PurposeIds(
            @JsonProperty("functional")
            val functional: List<String>?,
            @JsonProperty("analytical")
            val analytical: List<String>?,
            @JsonProperty("marketing")
            val marketing: List<String>?
        )
    }
}
