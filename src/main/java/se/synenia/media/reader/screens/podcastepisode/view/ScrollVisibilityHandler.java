/*
 * Sends a ConnectedScrollVisibility change to one of two onVisibilityChanged handlers, chosen by
 * the variant fixed at construction, and passes the stored delegate along with the cast argument.
 * This lets one class serve both the Content and the TabletContent paths.
 */
package se.synenia.media.reader.screens.podcastepisode.view;

import se.synenia.media.reader.ui.view.ConnectedScrollVisibility;

import unnamed.Function;

public final class ScrollVisibilityHandler implements Function {
    // 0 forwards to the phone content, anything else to the tablet content
    public final int variant;
    /**
     * Passed unchanged to whichever onVisibilityChanged handler is chosen; this class never calls
     * it itself.
     */
    public final Function delegate;

    public ScrollVisibilityHandler(int i, Function function) {
        this.variant = i;
        this.delegate = function;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return PodcastEpisodeScreenKt$Content$1$2.onVisibilityChanged(this.delegate, (ConnectedScrollVisibility) obj);
            default:
                return PodcastEpisodeScreenKt$TabletContent$1$2.onVisibilityChanged(this.delegate, (ConnectedScrollVisibility) obj);
        }
    }
}
