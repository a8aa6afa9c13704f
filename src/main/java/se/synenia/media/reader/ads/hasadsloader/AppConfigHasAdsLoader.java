/*
 * Decides whether a title shows ads by checking whether its id is in the configuration's list of
 * advertising title ids, answering when that list's task resolves.
 */
package se.synenia.media.reader.ads.hasadsloader;

import java.util.List;

import unnamed.ConfigProvider;
import io.reactivex.rxjava3.core.Observable;

public class AppConfigHasAdsLoader implements HasAdsLoader {

    private final ConfigProvider configurationRepository;

    public AppConfigHasAdsLoader(ConfigProvider configurationRepository) {
        this.configurationRepository = configurationRepository;
    }

    @Override
    public Observable<HasAdsResult> hasAds(final int titleId) {
        return configurationRepository.advertisingTitleIds.map(advertisingTitleIds ->
                createHasAdsResult(titleId, advertisingTitleIds));
    }

    private static HasAdsResult createHasAdsResult(int titleId, List<Integer> advertisingTitleIds) {
        // A null list counts as no advertising titles, so the answer is false rather than a crash.
        return new HasAdsResult(titleId, advertisingTitleIds != null && advertisingTitleIds.contains(titleId));
    }

}
