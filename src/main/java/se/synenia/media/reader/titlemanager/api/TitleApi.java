package se.synenia.media.reader.titlemanager.api;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import se.synenia.media.reader.titlemanager.model.UserTitleSelection;
import se.synenia.prenly.domain.model.FavoriteTransferList;
import se.synenia.prenly.domain.model.Title;
import se.synenia.prenly.domain.model.TransferredFavorites;
import se.synenia.prenly.domain.model.net.DataResult;
import se.synenia.prenly.domain.response.EmptyResponse;

/** The server calls of the title manager. */
public interface TitleApi {
    Observable<DataResult<FavoriteTransferList>> requestTitleTransferList();

    Observable<DataResult<TransferredFavorites>> transferFavoriteTitles();

    /** The titles, with the selected title, if any, as the reader's preferred one. */
    Observable<DataResult<List<Title>>> requestTitlesObservable(UserTitleSelection userTitleSelection);

    Observable<DataResult<EmptyResponse>> addFavoriteRequest(int titleId);

    Observable<DataResult<EmptyResponse>> removeFavoriteRequest(int titleId);
}
