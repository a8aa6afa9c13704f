package se.synenia.media.reader.replica.interstitials

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import org.koin.android.annotation.KoinViewModel
import se.synenia.media.reader.ads.AdsManager
import se.synenia.prenly.domain.model.InterstitialAd
import unnamed.ApiConfiguration
import unnamed.ConfigProvider

/** Finds interstitial ads and where their pages are served. */
@KoinViewModel
class InterstitialAdViewModel(
    application: Application,
    private val adsManager: AdsManager,
    private val apiConfiguration: ApiConfiguration,
    private val configProvider: ConfigProvider,
) : AndroidViewModel(application) {

    /** The title's ad with the id; null when the app config gives the title no ads or the title has no such ad. */
    suspend fun getInterstitialAd(titleId: Int, adId: String): InterstitialAd? {
        if (configProvider.getAppConfig()?.titlesWithAds?.contains(titleId) != true) return null
        return adsManager.interstitialAd(titleId, adId)
    }

    /** The address of the ad's page, as the backend serves it. */
    fun adPageUrl(ad: InterstitialAd): String = ad.url
}
