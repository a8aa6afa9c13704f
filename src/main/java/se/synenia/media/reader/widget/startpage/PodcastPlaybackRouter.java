/*
 * Binds a PodcastStartPageViewModel and one extra argument to an action id, so a playback or
 * episode-loading callback can be passed around as a Function. invoke picks the callback by id and
 * supplies the view model, the cast argument and the incoming SimpleContext.
 */
package se.synenia.media.reader.widget.startpage;

import java.util.List;

import org.orbitmvi.orbit.syntax.simple.SimpleContext;

import unnamed.Function;

public final class PodcastPlaybackRouter implements Function {
    public final int actionId;
    public final PodcastStartPageViewModel viewModel;
    public final Object argument;

    public PodcastPlaybackRouter(PodcastStartPageViewModel viewModel, Object target, int actionId) {
        this.actionId = actionId;
        this.viewModel = viewModel;
        // Holds the target as given; ids 0 and 1 cast it to String and every other id casts it to
        // List, so callers must pair the id with the matching type.
        this.argument = target;
    }

    @Override
    public final Object invoke(Object p) {
        // Ids 0 and 1 reach two different static methods on the same callback class; any id other
        // than 0 or 1 falls to the episode-list path.
        switch (actionId) {
            case 0:
                return PodcastStartPageViewModel$playEpisode$1.d(viewModel, (String) argument, (SimpleContext) p);
            case 1:
                return PodcastStartPageViewModel$playEpisode$1.c(viewModel, (String) argument, (SimpleContext) p);
            default:
                return PodcastStartPageViewModel$loadEpisodes$4.c(viewModel, (List) argument, (SimpleContext) p);
        }
    }
}
