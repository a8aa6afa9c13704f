/*
 * Casts each argument to PodcastEpisodeAction, passes it to
 * ComposableSingletons$PodcastEpisodeScreenKt$1.handleAction and returns whatever that returns, so
 * the handler can be used wherever a one-argument Function is expected.
 */
package se.synenia.media.reader.screens.podcastepisode.view;

import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeAction;

import unnamed.Function;

public final class PodcastEpisodeActionHandler implements Function {
    @Override
    public final Object invoke(Object obj) {
        return ComposableSingletons$PodcastEpisodeScreenKt$1.handleAction((PodcastEpisodeAction) obj);
    }
}
