/*
 * Stateless no-argument click handler that always calls the same fixed onClick handler.
 */
package se.synenia.media.reader.screens.podcastdetails.view;

import unnamed.NoArgFunction;

public final class PodcastDetailsSingletonLambda implements NoArgFunction {
    @Override
    public final Object invoke() {
        return ComposableSingletons$PodcastDetailsScreenKt$4.onClick();
    }
}
