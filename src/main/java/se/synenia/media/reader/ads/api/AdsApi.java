/*
 * Declares two asynchronous ad lookups for a title: a single interstitial ad found by id, or the
 * title's full ad set wrapped in a result.
 */
package se.synenia.media.reader.ads.api;

import se.synenia.prenly.domain.advertising.model.TitleInterstitialAd;
import se.synenia.prenly.domain.model.InterstitialAd;
import se.synenia.prenly.domain.model.net.DataResult;

import io.reactivex.rxjava3.core.Observable;

public interface AdsApi {
    Observable<InterstitialAd> loadInterstitialAd(int titleId, String interstitialUpdateId);
    Observable<DataResult<TitleInterstitialAd>> loadInterstitialAds(int titleId);
}
