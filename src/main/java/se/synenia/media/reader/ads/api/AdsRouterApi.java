/*
 * Fetches a title's interstitial ads from the shared repository and finds one ad among them by id.
 * The single-ad lookup is built on the bulk request, so every lookup repeats the full request and
 * scans the returned list.
 */
package se.synenia.media.reader.ads.api;

import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.prenly.domain.advertising.model.TitleInterstitialAd;
import se.synenia.prenly.domain.model.InterstitialAd;
import se.synenia.prenly.domain.model.net.DataResult;

import io.reactivex.rxjava3.core.Observable;

public class AdsRouterApi implements AdsApi {

    @Override
    public Observable<InterstitialAd> loadInterstitialAd(int titleId, String interstitialAdId) {
        return loadInterstitialAds(titleId).flatMap((dataResult) -> {
            TitleInterstitialAd ads = dataResult.getData();
            if (ads != null)
                for (InterstitialAd ad : ads.getInterstitialAds())
                    if (ad.getId().equals(interstitialAdId))
                        return Observable.just(ad);

            // Reached when the result holds no data or no ad id matches, so callers get an empty
            // task instead of an error.
            return Observable.empty();
        });
    }

    @Override
    public Observable<DataResult<TitleInterstitialAd>> loadInterstitialAds(int titleId) {
        Observable<DataResult<TitleInterstitialAd>> titleInterstitialAds = RepositoryFactory.INSTANCE.obtainRepo().requestInterstitialAds(titleId);
        return titleInterstitialAds.take(1);
    }


}
