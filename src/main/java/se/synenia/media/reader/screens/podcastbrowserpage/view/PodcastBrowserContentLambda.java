/*
 * No-argument click handler that passes the stored callback to one of two onClick handlers of the
 * browser screen content. The first handler is used when caseIndex is 0 and the second for any
 * other value.
 */
package se.synenia.media.reader.screens.podcastbrowserpage.view;

import unnamed.NoArgFunction;
import unnamed.SingleArgFunction;

public final class PodcastBrowserContentLambda implements NoArgFunction {
    public final int caseIndex;
    public final SingleArgFunction callback;

    public PodcastBrowserContentLambda(int i, SingleArgFunction callback) {
        this.caseIndex = i;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return PodcastBrowserScreenKt$Content$1$1.onClick(this.callback);
            default:
                return PodcastBrowserScreenKt$Content$1$2.onClick(this.callback);
        }
    }
}
