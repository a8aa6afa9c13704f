/*
 * Jackson model of the app's own consent dialog entry in the app config. The shared
 * purpose-feature map and version hash go to CmpTO, and config holds the dialog texts and two
 * consent lifetimes.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

class PrenlyCmp(
    @JsonProperty("features_by_purpose")
    featureByPurpose: FeatureByPurposeTO,
    @JsonProperty("version_hash")
    versionHash: String,
    @JsonProperty("config")
    val config: Config
) : CmpTO(featureByPurpose, versionHash) {
    /**
     * A constant with no backing field, so it is only written on serialization, as "type":
     * "prenly-cmp".
     */
    @get:JsonProperty("type")
    val type: String
        get() = "prenly-cmp"

    /**
     * consent_expires_in and fully_rejected_consent_expires_in are separate Ints, so a full
     * rejection can expire on its own schedule.
     */
    data class Config(
        @JsonProperty("texts")
        val texts: PrenlyCmpTexts,
        @JsonProperty("consent_expires_in")
        val consentExpiresIn: Int,
        @JsonProperty("fully_rejected_consent_expires_in")
        val fullyRejectedConsentExpiresIn: Int
    ) {
        /**
         * introduction and custom_settings each carry a heading and an HTML body, and purposes
         * holds one text block per purpose.
         */
        data class PrenlyCmpTexts(
            @JsonProperty("introduction")
            val introduction: PrenlyCmpTextComponent,
            @JsonProperty("custom_settings")
            val customSettings: PrenlyCmpTextComponent,
            @JsonProperty("purposes")
            val purposes: List<PrenlyPurposes>
        )

        /**
         * descriptionHtml holds HTML, so whatever shows it must treat it as markup, not as plain
         * text.
         */
        data class PrenlyCmpTextComponent(
            @JsonProperty("heading")
            val heading: String,
            @JsonProperty("description_html")
            val descriptionHtml: String
        )

        /**
         * id names the purpose this heading and HTML text belong to.
         */
        data class PrenlyPurposes(
            @JsonProperty("id")
            val id: String,
            @JsonProperty("heading")
            val heading: String,
            @JsonProperty("description_html")
            val descriptionHtml: String
        )
    }
}
