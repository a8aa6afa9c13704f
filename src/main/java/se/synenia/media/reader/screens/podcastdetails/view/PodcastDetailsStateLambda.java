/*
 * Builds the podcast details content for a given DetailsScope from a stored state and callback.
 * caseIndex 0 uses the Content builder and any other value uses the TabletContent builder, so the
 * same captured pair can drive either layout.
 */
package se.synenia.media.reader.screens.podcastdetails.view;

import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsState;

import unnamed.DetailsScope;
import unnamed.SingleArgFunction;

public final class PodcastDetailsStateLambda implements SingleArgFunction {
    public final int caseIndex;
    public final SingleArgFunction callback;
    public final PodcastDetailsState state;

    /**
     * The parameter order differs from the field order here: state comes first and callback
     * second.
     */
    public PodcastDetailsStateLambda(PodcastDetailsState podcastDetailsState, SingleArgFunction callback, int i) {
        this.caseIndex = i;
        this.state = podcastDetailsState;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        DetailsScope scope = (DetailsScope) obj;
        switch (i) {
            case 0:
                return PodcastDetailsScreenKt$Content$1$2.buildContent(this.state, this.callback, scope);
            default:
                return PodcastDetailsScreenKt$TabletContent$1$2.buildContent(this.state, this.callback, scope);
        }
    }
}
