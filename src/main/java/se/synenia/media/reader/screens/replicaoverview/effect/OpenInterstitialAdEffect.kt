package se.synenia.media.reader.screens.replicaoverview.effect

import se.synenia.media.reader.screens.replicaoverview.adapter.items.InterstitialAdItem

/** The reader should show the interstitial ad. */
data class OpenInterstitialAdEffect(val item: InterstitialAdItem)
