/*
 * Deferred factory for the details activity's creation step. When caseIndex is 0 it builds from a
 * captured PodcastDetailsArgs; otherwise it builds from the captured PodcastDetailsActivity, which
 * must have that type.
 */
package se.synenia.media.reader.screens.podcastdetails;

import unnamed.NoArgFunction;

public final class PodcastDetailsCreateLambda implements NoArgFunction {
    public final int caseIndex;
    public final Object captured;

    public PodcastDetailsCreateLambda(Object obj, int i) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return PodcastDetailsActivity$onCreate$1.fromArgs((PodcastDetailsArgs) this.captured);
            default:
                return PodcastDetailsActivity$onCreate$1.fromActivity((PodcastDetailsActivity) this.captured);
        }
    }
}
