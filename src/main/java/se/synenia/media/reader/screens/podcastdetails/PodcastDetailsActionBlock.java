/*
 * Applies one of four podcast-details state reducers to a SimpleContext, giving each the captured
 * value cast to its own type. caseIndex chooses the reducer: 0 takes a DataResult from loading
 * details, 1 takes a PauseEpisode action, 2 takes the view model itself for audio-state
 * observation, and any other index takes a ScreenScrolled action.
 */
package se.synenia.media.reader.screens.podcastdetails;

import org.orbitmvi.orbit.syntax.simple.SimpleContext;

import se.synenia.prenly.domain.model.net.DataResult;

import unnamed.SingleArgFunction;

public final class PodcastDetailsActionBlock implements SingleArgFunction {
    public final int caseIndex;
    public final Object captured;

    public PodcastDetailsActionBlock(Object obj, int i) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // captured must have the type its case casts to, or invoke throws ClassCastException.
        switch (this.caseIndex) {
            case 0:
                return PodcastDetailsViewModel$loadPodcastDetails$1$1.reduceState((DataResult) this.captured, (SimpleContext) obj);
            case 1:
                return PodcastDetailsViewModel$pauseEpisode$1.reduceState((PodcastDetailsAction.PauseEpisode) this.captured, (SimpleContext) obj);
            case 2:
                return PodcastDetailsViewModel$startObservingAudioState$1$3.reduceState((PodcastDetailsViewModel) this.captured, (SimpleContext) obj);
            default:
                return PodcastDetailsViewModel$updateScrollState$1.reduceState((PodcastDetailsAction.ScreenScrolled) this.captured, (SimpleContext) obj);
        }
    }
}
