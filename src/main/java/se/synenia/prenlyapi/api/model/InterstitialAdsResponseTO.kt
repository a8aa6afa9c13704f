package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The active interstitial ads of one title; each ad's url is the page shown in the web view.
 */
data class InterstitialAdsResponseTO(
    @JsonProperty("title_id")
    val titleId: Int,
    @JsonProperty("interstitial_ads")
    val interstitialAds: List<InterstitialAdTO>
) {
    data class InterstitialAdTO(
        @JsonProperty("id")
        val id: String,
        @JsonProperty("url")
        val url: String
    )
}
