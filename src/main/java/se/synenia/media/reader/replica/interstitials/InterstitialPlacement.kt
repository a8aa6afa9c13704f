package se.synenia.media.reader.replica.interstitials

import se.synenia.prenly.domain.advertising.model.TitleInterstitialAd
import se.synenia.prenly.domain.model.InterstitialAd

/** Every n-th page of an issue is followed by one of its title's ads, the ads taking turns. */
const val INTERSTITIAL_PAGE_INTERVAL = 4

/** An ad shown after the page with the number [pageNumber]. */
data class PageInterstitial(val ad: InterstitialAd, val pageNumber: Int)

/** The title's ads that follow the given pages (of any part), leaving out the ads with the excluded ids. */
fun findAdForPage(titleAds: TitleInterstitialAd, partName: String?, pageNumbers: List<Int>, excludedAdIds: List<String>): List<PageInterstitial> {
    val ads = titleAds.interstitialAds.filter { it.id !in excludedAdIds }
    if (ads.isEmpty()) return emptyList()
    return pageNumbers.filter { it > 0 && it % INTERSTITIAL_PAGE_INTERVAL == 0 }
        .map { PageInterstitial(ads[(it / INTERSTITIAL_PAGE_INTERVAL - 1) % ads.size], it) }
}
