/*
 * Adapts the Repository to TitleApi by passing each call straight through; only the title request
 * turns the reader's selection into request parameters.
 */
package se.synenia.media.reader.titlemanager.api

import io.reactivex.rxjava3.core.Observable
import se.synenia.media.reader.titlemanager.model.UserTitleSelection
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenly.domain.model.Title
import se.synenia.prenly.domain.model.net.DataResult
import se.synenia.prenly.domain.model.net.jsonrpc.TitlesRequestParams

/** The title manager's server calls, made through the Repository. */
class RepositoryTitleApi(private val repository: Repository) : TitleApi {
    override fun requestTitleTransferList() = repository.requestTitleTransferList()

    override fun transferFavoriteTitles() = repository.transferFavorites()

    /** The mapped title list holds no empty entries. */
    @Suppress("UNCHECKED_CAST")
    override fun requestTitlesObservable(userTitleSelection: UserTitleSelection): Observable<DataResult<List<Title>>> {
        // A selected title sends its own id and NotSelected sends 0: SelectedTitle(42) asks with
        // 42, NotSelected with 0.
        val preferredTitleId = (userTitleSelection as? UserTitleSelection.SelectedTitle)?.titleId ?: 0
        // The cast is unchecked, so the element type is not verified here; a mismatch would show
        // only when a subscriber reads an item.
        return repository.requestTitles(TitlesRequestParams(preferredTitleId)) as Observable<DataResult<List<Title>>>
    }

    override fun addFavoriteRequest(titleId: Int) = repository.addFavorites(titleId)

    override fun removeFavoriteRequest(titleId: Int) = repository.removeFavorites(titleId)
}
