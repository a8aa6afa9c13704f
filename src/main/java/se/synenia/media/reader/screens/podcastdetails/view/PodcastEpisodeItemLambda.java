/*
 * Click handler for a single episode row that calls back with the stored episode item. caseIndex 0
 * handles a click on the episode, 1 handles the play button, and any other value handles the queue
 * button. Each passes the stored callback and item to its handler.
 */
package se.synenia.media.reader.screens.podcastdetails.view;

import se.synenia.media.reader.screens.podcastdetails.PodcastEpisodeItem;

import unnamed.NoArgFunction;
import unnamed.SingleArgFunction;

public final class PodcastEpisodeItemLambda implements NoArgFunction {
    public final int caseIndex;
    public final SingleArgFunction callback;
    public final PodcastEpisodeItem item;

    /**
     * This two-argument form always selects the episode-click case (caseIndex 0). The callback
     * comes first here but second in the other constructor.
     */
    public PodcastEpisodeItemLambda(SingleArgFunction callback, PodcastEpisodeItem podcastEpisodeItem) {
        this.caseIndex = 0;
        this.callback = callback;
        this.item = podcastEpisodeItem;
    }

    public PodcastEpisodeItemLambda(PodcastEpisodeItem podcastEpisodeItem, SingleArgFunction callback, int i) {
        this.caseIndex = i;
        this.item = podcastEpisodeItem;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return PodcastDetailsScreenKt$PodcastEpisode$1.onEpisodeClick(this.callback, this.item);
            case 1:
                return PodcastDetailsScreenKt$PodcastEpisode$1.onPlayClick(this.callback, this.item);
            default:
                return PodcastDetailsScreenKt$PodcastEpisode$1.onQueueClick(this.callback, this.item);
        }
    }
}
