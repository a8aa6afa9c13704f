/*
 * Action handler that casts each incoming value to PodcastDetailsAction and passes it to a fixed
 * onAction handler; it holds no state.
 */
package se.synenia.media.reader.screens.podcastdetails.view;

import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsAction;

import unnamed.SingleArgFunction;

public final class PodcastDetailsActionMapper implements SingleArgFunction {
    @Override
    public final Object invoke(Object obj) {
        return ComposableSingletons$PodcastDetailsScreenKt$4.onAction((PodcastDetailsAction) obj);
    }
}
