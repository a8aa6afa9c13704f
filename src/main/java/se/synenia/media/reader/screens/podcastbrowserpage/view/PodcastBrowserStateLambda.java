/*
 * Binds a browser state and a callback so the content builder can run later. invoke casts its
 * argument to ContentScope and passes it, together with both stored values, to buildContent.
 */
package se.synenia.media.reader.screens.podcastbrowserpage.view;

import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserState;

import unnamed.ContentScope;
import unnamed.SingleArgFunction;

public final class PodcastBrowserStateLambda implements SingleArgFunction {
    public final PodcastBrowserState state;
    public final SingleArgFunction callback;

    public PodcastBrowserStateLambda(PodcastBrowserState podcastBrowserState, SingleArgFunction callback) {
        this.state = podcastBrowserState;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        return PodcastBrowserScreenKt$Content$1$2$2.buildContent(this.state, this.callback, (ContentScope) obj);
    }
}
