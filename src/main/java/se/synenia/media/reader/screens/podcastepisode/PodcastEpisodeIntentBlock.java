/*
 * Applies one of three podcast-episode state reducers to a SimpleContext and needs no captured
 * data. caseIndex 0 and 1 select the two reducers used while loading the podcast. Any other index
 * selects the reducer for pausing the episode.
 */
package se.synenia.media.reader.screens.podcastepisode;

import org.orbitmvi.orbit.syntax.simple.SimpleContext;

import unnamed.SingleArgFunction;

public final class PodcastEpisodeIntentBlock implements SingleArgFunction {
    public final int caseIndex;

    public PodcastEpisodeIntentBlock(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        SimpleContext simpleContext = (SimpleContext) obj;
        switch (i) {
            case 0:
                return PodcastEpisodeViewModel$loadPodcast$2$1.reduceState(simpleContext);
            case 1:
                return PodcastEpisodeViewModel$loadPodcast$2$2.reduceState(simpleContext);
            default:
                return PodcastEpisodeViewModel$pauseEpisode$1.reduceState(simpleContext);
        }
    }
}
