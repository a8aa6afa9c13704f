/*
 * Function object that captures the inputs of a title page load and, when invoked with an Orbit
 * SimpleContext, forwards them with that context to a single load routine, returning its result.
 * The title, favorites, reload flag and archive item are all fixed at construction, so one
 * instance always replays the same load.
 */
package se.synenia.media.reader.screens.titlepage;

import org.orbitmvi.orbit.syntax.simple.SimpleContext;

import se.synenia.media.reader.screens.archive.models.ArchiveItemData;
import se.synenia.media.reader.titlemanager.TitleManager;
import se.synenia.prenly.domain.model.Title;

import unnamed.KU;

public final class PageLoadAction implements KU {
    public final ArchiveItemData archiveItem;
    public final boolean forceReload;
    public final TitleManager.FavoriteTitles favoriteTitles;
    public final TitlePageViewModel viewModel;
    public final Title title;

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a SimpleContext; any other type fails here with a
        // ClassCastException before the load routine runs.
        SimpleContext simpleContext = (SimpleContext) obj;
        return TitlePageViewModel$pageLoad$1
                .execute(this.favoriteTitles, this.title, this.viewModel, this.forceReload, this.archiveItem, simpleContext);
    }

    public PageLoadAction(TitlePageViewModel titlePageViewModel, Title title, TitleManager.FavoriteTitles favoriteTitles, boolean forceReload,
            ArchiveItemData archiveItemData) {
        this.viewModel = titlePageViewModel;
        this.title = title;
        this.favoriteTitles = favoriteTitles;
        this.forceReload = forceReload;
        this.archiveItem = archiveItemData;
    }
}
