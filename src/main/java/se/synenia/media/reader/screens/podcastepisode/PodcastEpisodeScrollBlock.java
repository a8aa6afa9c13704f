/*
 * Pairs a captured value with a SimpleContext for one of two episode-screen reducers. For
 * caseIndex 0, captured is cast to PodcastEpisodeItem for the podcast-loading reducer. For any
 * other index, it is cast to a ScreenScrolled action for the scroll-state reducer.
 */
package se.synenia.media.reader.screens.podcastepisode;

import org.orbitmvi.orbit.syntax.simple.SimpleContext;

import unnamed.SingleArgFunction;

public final class PodcastEpisodeScrollBlock implements SingleArgFunction {
    public final int caseIndex;
    public final Object captured;

    public PodcastEpisodeScrollBlock(Object obj, int i) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return PodcastEpisodeViewModel$loadPodcast$2$3.reduceState((PodcastEpisodeItem) this.captured, (SimpleContext) obj);
            default:
                return PodcastEpisodeViewModel$updateScrollState$1.reduceState((PodcastEpisodeAction.ScreenScrolled) this.captured, (SimpleContext) obj);
        }
    }
}
