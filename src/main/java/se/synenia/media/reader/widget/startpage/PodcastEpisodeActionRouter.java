/*
 * Wraps one of three podcast view-model callbacks as a single Function. The constructor fixes a
 * target and an action id, and invoke casts the target and its argument to the types the chosen
 * callback needs before forwarding the call.
 */
package se.synenia.media.reader.widget.startpage;

import org.orbitmvi.orbit.syntax.simple.SimpleContext;

import unnamed.Function;

public final class PodcastEpisodeActionRouter implements Function {
    public final int actionId;
    public final Object target;

    public PodcastEpisodeActionRouter(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p) {
        // Ids 0 and 1 expect a PodcastEpisodeItem target; any other id expects the view model
        // itself. Id 1 takes a String argument and the others a SimpleContext, so a mismatched id,
        // target or argument fails with a ClassCastException.
        switch (actionId) {
            case 0:
                return PodcastStartPageViewModel$pauseEpisode$1
                        .c((PodcastEpisodeItem) target, (SimpleContext) p);
            case 1:
                return PodcastStartPageViewModel$queueEpisode$1
                        .c((PodcastEpisodeItem) target, (String) p);
            default:
                return PodcastStartPageViewModel$startObservingAudioState$1$3
                        .c((PodcastStartPageViewModel) target, (SimpleContext) p);
        }
    }
}
