/*
 * Holds a PodcastEpisodeViewModel and uses it for one of two jobs, chosen by caseIndex. In case 0
 * the argument must be a String, and queueing is done through the view model with that String. For
 * any other index the argument must be a SimpleContext, and the audio-state reducer is applied to
 * it.
 */
package se.synenia.media.reader.screens.podcastepisode;

import org.orbitmvi.orbit.syntax.simple.SimpleContext;

import unnamed.SingleArgFunction;

public final class PodcastEpisodeQueueBlock implements SingleArgFunction {
    public final int caseIndex;
    public final PodcastEpisodeViewModel viewModel;

    public PodcastEpisodeQueueBlock(PodcastEpisodeViewModel podcastEpisodeViewModel, int i) {
        this.caseIndex = i;
        this.viewModel = podcastEpisodeViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return PodcastEpisodeViewModel$queueEpisode$1.queue(this.viewModel, (String) obj);
            default:
                return PodcastEpisodeViewModel$startObservingAudioState$1$3.reduceState(this.viewModel, (SimpleContext) obj);
        }
    }
}
