package se.synenia.prenly.domain.advertising.model

import se.synenia.prenly.domain.model.InterstitialAd

/**
 * The interstitial ads that a title shows.
 */
data class TitleInterstitialAd(
    val titleId: Int,
    val interstitialAds: List<InterstitialAd>,
)
