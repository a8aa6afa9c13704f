/*
 * Pairs a captured value with a SimpleContext and hands both to one of two state reducers. For
 * caseIndex 0, captured must be the List taken by the podcast-loading reducer. For any other
 * index, it must be a ScreenScrolled action for the scroll-state reducer.
 */
package se.synenia.media.reader.screens.podcastbrowserpage;

import java.util.List;

import org.orbitmvi.orbit.syntax.simple.SimpleContext;

import unnamed.SingleArgFunction;

public final class PodcastBrowserScrollBlock implements SingleArgFunction {
    public final int caseIndex;
    public final Object captured;

    public PodcastBrowserScrollBlock(Object obj, int i) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return PodcastBrowserViewModel$loadPodcasts$2$3.reduceState((List) this.captured, (SimpleContext) obj);
            default:
                return PodcastBrowserViewModel$updateScrollState$1.reduceState((PodcastBrowserAction.ScreenScrolled) this.captured, (SimpleContext) obj);
        }
    }
}
