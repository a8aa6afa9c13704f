package se.synenia.media.reader.screens.mycontent.favorites

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.annotation.KoinViewModel
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.prenly.domain.model.Title

/** The reader's favourite titles and the other titles, in title order; adds and removes a favourite. */
@KoinViewModel
class FavoritesViewModel(private val titleManager: TitleManager) : ViewModel() {
    data class FavoritesState(val favorites: List<Title>, val others: List<Title>)

    private val requests = CompositeDisposable()

    val favoritesStream: Observable<FavoritesState> = Observable.combineLatest(
        titleManager.observeTitles(), titleManager.favoriteTitlesStream()
    ) { titles, favorites -> titles.partition { it.id in favorites.titleIds }.let { FavoritesState(it.first, it.second) } }

    fun addFavorite(titleId: Int) {
        requests.add(titleManager.addFavorite(titleId).subscribeOn(Schedulers.io()).subscribe({}, {}))
    }

    fun removeFavorite(titleId: Int) {
        requests.add(titleManager.removeFavorite(titleId).subscribeOn(Schedulers.io()).subscribe({}, {}))
    }

    override fun onCleared() {
        requests.clear()
    }
}
