/*
 * Loads titles' interstitial ads, checking first whether the title has ads before calling the ads
 * API. The loaders' RxJava 3 streams are turned into Flowables and wrapped as RxJava 2
 * Observables, which the suspend functions await for their first item.
 */
package se.synenia.media.reader.ads

import io.reactivex.Observable
import kotlinx.coroutines.rx2.awaitFirstOrNull
import se.synenia.media.reader.ads.api.AdsApi
import se.synenia.media.reader.ads.api.AdsRouterApi
import se.synenia.media.reader.ads.hasadsloader.AppConfigHasAdsLoader
import se.synenia.media.reader.ads.hasadsloader.HasAdsLoader
import se.synenia.prenly.domain.advertising.model.TitleInterstitialAd
import se.synenia.prenly.domain.model.InterstitialAd
import unnamed.ConfigProvider

/** The interstitial ads of the titles that the app config says have ads. */
class AdsManager(configProvider: ConfigProvider) {
    private val hasAdsLoader: HasAdsLoader = AppConfigHasAdsLoader(configProvider)
    private val adsApi: AdsApi = AdsRouterApi()

    /** The title's ads, once; nothing when the title has none. */
    fun interstitialAds(titleId: Int): Observable<TitleInterstitialAd> = Observable.fromPublisher(
        hasAdsLoader.hasAds(titleId).take(1)
            .concatMap { if (it.hasAds) adsApi.loadInterstitialAds(titleId) else io.reactivex.rxjava3.core.Observable.empty() }
            .concatMap { result -> result.data?.let { io.reactivex.rxjava3.core.Observable.just(it) } ?: io.reactivex.rxjava3.core.Observable.empty() }
            .toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER)
    )

    /**
     * Titles are awaited one after another and those without ads or data are dropped, so three ids
     * with one ad-less title give at most two ads.
     */
    suspend fun multipleTitlesInterstitialAds(titleIds: List<Int>): List<TitleInterstitialAd> =
        titleIds.mapNotNull { interstitialAds(it).awaitFirstOrNull() }

    /** The title's ad with the id, or null. */
    suspend fun interstitialAd(titleId: Int, adId: String): InterstitialAd? =
        Observable.fromPublisher(adsApi.loadInterstitialAd(titleId, adId).toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER))
            .awaitFirstOrNull()
}
