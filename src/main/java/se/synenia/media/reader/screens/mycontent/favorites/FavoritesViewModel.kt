package se.synenia.media.reader.screens.mycontent.favorites

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.android.annotation.KoinViewModel
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.prenly.domain.model.Title

/** The reader's favourite titles and the other titles, in title order; adds and removes a favourite, one change at a time. */
@KoinViewModel
class FavoritesViewModel(private val titleManager: TitleManager) : ViewModel() {
    data class FavoritesState(val favorites: List<Title>, val others: List<Title>)

    private val changes = PublishSubject.create<Observable<*>>()
    private val changing: Disposable = changes.concatMap { it.onErrorComplete() }.subscribe({}, {})

    val favoritesStream: Observable<FavoritesState> = Observable.combineLatest(
        titleManager.observeTitles(), titleManager.favoriteTitlesStream()
    ) { titles, favorites -> titles.partition { it.id in favorites.titleIds }.let { FavoritesState(it.first, it.second) } }

    fun addFavorite(titleId: Int) = changes.onNext(titleManager.addFavorite(titleId))

    fun removeFavorite(titleId: Int) = changes.onNext(titleManager.removeFavorite(titleId))

    override fun onCleared() {
        changing.dispose()
    }
}
