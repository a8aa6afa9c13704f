/*
 * Scroll-visibility listener that casts each reported value to ConnectedScrollVisibility and
 * forwards it with the stored callback. caseIndex 0 routes to the Content handler and any other
 * index to the TabletContent handler, so one class serves both layouts.
 */
package se.synenia.media.reader.screens.podcastdetails.view;

import se.synenia.media.reader.ui.view.ConnectedScrollVisibility;

import unnamed.SingleArgFunction;

public final class ConnectedScrollVisibilityLambda implements SingleArgFunction {
    public final int caseIndex;
    public final SingleArgFunction callback;

    public ConnectedScrollVisibilityLambda(int i, SingleArgFunction callback) {
        this.caseIndex = i;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return PodcastDetailsScreenKt$Content$1$2.onScrollVisibilityChanged(this.callback, (ConnectedScrollVisibility) obj);
            default:
                return PodcastDetailsScreenKt$TabletContent$1$2.onScrollVisibilityChanged(this.callback, (ConnectedScrollVisibility) obj);
        }
    }
}
