/*
 * Defines an asynchronous yes/no answer to whether a title carries ads, paired with the title id
 * that was asked about.
 */
package se.synenia.media.reader.ads.hasadsloader;

import io.reactivex.rxjava3.core.Observable;

public interface HasAdsLoader {

    class HasAdsResult {
        public final boolean hasAds;
        public final int title;

        public HasAdsResult(int titleId, boolean hasAds) {
            this.hasAds = hasAds;
            this.title = titleId;
        }
    }

    Observable<HasAdsResult> hasAds(int titleId);
}
