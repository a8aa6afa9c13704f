/*
 * Implements the no-argument function interface by returning whatever
 * ComposableSingletons$PodcastEpisodeScreenKt$1.provide() yields on each call.
 */
package se.synenia.media.reader.screens.podcastepisode.view;

import unnamed.NoArgFunction;

public final class PodcastEpisodeSingletonProvider implements NoArgFunction {
    @Override
    public final Object invoke() {
        return ComposableSingletons$PodcastEpisodeScreenKt$1.provide();
    }
}
