/*
 * Applies one of three podcast-details state reducers to a SimpleContext and needs no captured
 * data. caseIndex 0 and 1 select the two reducers used while loading more episodes. Any other
 * index selects the reducer for pausing the latest episode.
 */
package se.synenia.media.reader.screens.podcastdetails;

import org.orbitmvi.orbit.syntax.simple.SimpleContext;

import unnamed.SingleArgFunction;

public final class PodcastDetailsIntentBlock implements SingleArgFunction {
    public final int caseIndex;

    public PodcastDetailsIntentBlock(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        SimpleContext viewModelScope = (SimpleContext) obj;
        switch (i) {
            case 0:
                return PodcastDetailsViewModel$loadMoreEpisodes$1$1.reduceState(viewModelScope);
            case 1:
                return PodcastDetailsViewModel$loadMoreEpisodes$1$2.reduceState(viewModelScope);
            default:
                return PodcastDetailsViewModel$pauseLatestEpisode$1.reduceState(viewModelScope);
        }
    }
}
