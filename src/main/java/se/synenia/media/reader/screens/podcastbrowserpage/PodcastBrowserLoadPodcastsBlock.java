/*
 * Wraps two podcast-loading state reducers behind a single-argument function. The argument is cast
 * to SimpleContext and passed to the first reducer when caseIndex is 0, and to the second for any
 * other value.
 */
package se.synenia.media.reader.screens.podcastbrowserpage;

import org.orbitmvi.orbit.syntax.simple.SimpleContext;

import unnamed.SingleArgFunction;

public final class PodcastBrowserLoadPodcastsBlock implements SingleArgFunction {
    public final int caseIndex;

    public PodcastBrowserLoadPodcastsBlock(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        SimpleContext withoutLoading = (SimpleContext) obj;
        switch (i) {
            case 0:
                return PodcastBrowserViewModel$loadPodcasts$2$1.reduceState(withoutLoading);
            default:
                return PodcastBrowserViewModel$loadPodcasts$2$2.reduceState(withoutLoading);
        }
    }
}
