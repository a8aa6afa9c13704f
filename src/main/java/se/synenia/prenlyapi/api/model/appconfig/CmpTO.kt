/*
 * Models the consent setup as a sealed hierarchy chosen by the JSON type value, with the
 * purpose-feature mapping and version hash common to every variant.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * On reading, a type of prenly-cmp, didomi, sourcepoint or usercentrics selects its subclass, and
 * any other type, or none, falls back to NoCmp.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type", defaultImpl = NoCmp::class, include = JsonTypeInfo.As.EXISTING_PROPERTY)
@JsonSubTypes(
    JsonSubTypes.Type(PrenlyCmp::class, name = "prenly-cmp"),
    JsonSubTypes.Type(DidomiCmp::class, name = "didomi"),
    JsonSubTypes.Type(SourcepointCmp::class, name = "sourcepoint"),
    JsonSubTypes.Type(UsercentricsCmp::class, name = "usercentrics")
)
sealed class CmpTO(
    @JsonProperty("features_by_purpose")
    val featureByPurpose: FeatureByPurposeTO,
    @JsonProperty("version_hash")
    val versionHash: String
)
