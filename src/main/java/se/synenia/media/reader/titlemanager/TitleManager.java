/*
 * Declares the title manager's contract: a stream and a snapshot of the title list, and loading
 * it. It also covers the reader's favourite title ids as a stream, a holder and a set, with
 * adding, removing and transferring them, and the reader's preferred title, which can be set, read
 * and observed. Loads and favourite changes report through DataResult streams, while setting the
 * preferred title returns a Completable.
 */
package se.synenia.media.reader.titlemanager;

import java.util.List;
import java.util.Set;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import se.synenia.media.reader.titlemanager.model.UserTitleSelection;
import se.synenia.prenly.domain.model.FavoriteTransferList;
import se.synenia.prenly.domain.model.Title;
import se.synenia.prenly.domain.model.TransferredFavorites;
import se.synenia.prenly.domain.model.net.DataResult;
import se.synenia.prenly.domain.response.EmptyResponse;

/** The titles, the reader's favourite titles and the reader's preferred title. */
public interface TitleManager {

    /** The ids of the reader's favourite titles. */
    class FavoriteTitles {
        /**
         * The constructor assigns the list as given, with no copy and no check, so it may hold
         * duplicates or be null.
         */
        public final List<Integer> titleIds;

        public FavoriteTitles(List<Integer> titleIds) {
            this.titleIds = titleIds;
        }
    }

    Observable<List<Title>> observeTitles();

    void clearData();

    Observable<DataResult<List<Title>>> loadTitles();

    Observable<FavoriteTitles> favoriteTitlesStream();

    FavoriteTitles favoriteTitles();

    Set<Integer> favoriteTitlesIds();

    void setLocalFavorites(List<Integer> newFavorites);

    Observable<DataResult<FavoriteTransferList>> getFavoritesTransferList();

    Observable<DataResult<TransferredFavorites>> transferFavorites();

    /**
     * Callers learn only that the selection was applied or failed, not any new title list.
     */
    Completable setUserTitle(UserTitleSelection userTitleSelection);

    Observable<Boolean> supportsUserSelectedTitle();

    Observable<List<Title>> observeUserPreferredTitleOptions();

    UserTitleSelection getUserTitle();

    Observable<UserTitleSelection> observeUserTitle();

    Observable<DataResult<EmptyResponse>> addFavorite(int titleId);

    Observable<DataResult<EmptyResponse>> removeFavorite(int titleId);
}
