/*
 * Manages the list of titles, the user's chosen title and favorite titles by combining a remote
 * API, local storage, the static TitleCache and the automatic download manager. Title lists
 * fetched from the API are written to both TitleCache and storage, and observers of titlesFlow
 * receive the sorted cache contents and then every later cache change. Favorites are changed in
 * storage first and restored if the server request reports failure. A selected title only counts
 * while TitleCache holds it as a user-preferred option. The shared singleton needs setup before
 * use, because the private constructor leaves every dependency null.
 */
package se.synenia.media.reader.titlemanager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManager;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.event.AccessDeniedEvent;
import se.synenia.media.reader.reporting.Analytics;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.titlemanager.api.TitleApi;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;
import se.synenia.media.reader.titlemanager.storage.TitleStorage;
import se.synenia.media.reader.utils.TitleUtils;
import se.synenia.prenly.domain.model.FavoriteTransferList;
import se.synenia.prenly.domain.model.HttpError;
import se.synenia.prenly.domain.model.Title;
import se.synenia.prenly.domain.model.TransferredFavorites;
import se.synenia.prenly.domain.model.net.DataResult;
import se.synenia.prenly.domain.response.EmptyResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.SupportLogger;

public class TitleManagerImpl implements TitleManager {

	/**
	 * Created lazily by getInstance with no dependencies, so setup must run before any method that
	 * touches storage, api or favoritesStream.
	 */
	private static TitleManagerImpl instance;

	private TitleStorage storage;
	private AutomaticDownloadManager automaticDownloadManager;
	private TitleApi api;

	/**
	 * Each emission wraps a fresh copy of the stored favorite ids, delivered on the Android main
	 * thread.
	 */
	private Observable<FavoriteTitles> favoritesStream;

	public static synchronized TitleManagerImpl getInstance() {
		if (instance == null) {
			instance = new TitleManagerImpl();
		}
		return instance;
	}

	public TitleManagerImpl(TitleStorage storage, AutomaticDownloadManager automaticDownloadManager, TitleApi api) {
		this.storage = storage;
		this.automaticDownloadManager = automaticDownloadManager;
		this.api = api;

		favoritesStream = storage.favoritesStream()
				.map(favoriteIds -> new FavoriteTitles(new ArrayList<>(favoriteIds)))
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Takes the same dependencies in a different order but does not build favoritesStream.
	 */
	public TitleManagerImpl(TitleStorage storage, TitleApi api, AutomaticDownloadManager automaticDownloadManager) {
		this.storage = storage;
		this.api = api;
		this.automaticDownloadManager = automaticDownloadManager;
	}

	private TitleManagerImpl() {}

	public void setup(TitleStorage storage, AutomaticDownloadManager automaticDownloadManager,
			TitleApi api) {
		this.storage = storage;
		this.automaticDownloadManager = automaticDownloadManager;
		this.api = api;

		favoritesStream = storage.favoritesStream()
				.map(favoriteIds -> new FavoriteTitles(new ArrayList<>(favoriteIds)))
				.observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public Observable<List<Title>> observeTitles() {
		return titlesFlow;
	}

	// Emits the cached titles first, then every change reported by TitleCache
	private final Observable<List<Title>> titlesFlow =
			Observable.create(
					emitter -> {
						ObservableEmitter<List<Title>> subscriber = (ObservableEmitter<List<Title>>) emitter;
						if (!subscriber.isDisposed()) {
							List<Title> titles = new ArrayList<Title>(TitleCache.getTitles().values());
							if (!titles.isEmpty()) {
								sortAndEmitTitles(subscriber, titles);
							} else {
								// An empty cache still produces one empty list, so subscribers
								// always receive an initial value.
								subscriber.onNext(new ArrayList<Title>());
							}
						}

						TitleCache.TitlesChangeListener listener =
								newTitles -> {
									if (!subscriber.isDisposed()) {
										sortAndEmitTitles(subscriber, newTitles);
									}
								};

						TitleCache.addListener(listener);
						subscriber.setDisposable(
								Disposable.fromRunnable(
										() -> TitleCache.removeListener(listener)));
					});

	/**
	 * Sorts the given list in place before emitting it, so a list passed in by the cache listener
	 * is reordered as well.
	 */
	private static void sortAndEmitTitles(ObservableEmitter<List<Title>> subscriber, List<Title> titles) {
		TitleUtils.sortTitles(titles);
		subscriber.onNext(titles);
	}

	@Override
	public void clearData() {
		// Resets only the title selection and leaves stored favorites untouched.
		storage.setUserTitle(new UserTitleSelection.NotSelected());
	}

	@Override
	public Observable<DataResult<List<Title>>> loadTitles() {
		// An invalid stored selection is requested as NotSelected.
		UserTitleSelection userTitle = getUserTitle();
		return requestTitles(userTitle);
	}

	@Override
	public Observable<TitleManager.FavoriteTitles> favoriteTitlesStream() {
		return favoritesStream;
	}

	@Override
	public TitleManager.FavoriteTitles favoriteTitles() {
		return new FavoriteTitles(new ArrayList<>(storage.getFavoriteTitles()));
	}

	@Override
	public Set<Integer> favoriteTitlesIds() {
		return storage.getFavoriteTitles();
	}

	@Override
	public void setLocalFavorites(List<Integer> newFavorites) {
		storage.setFavoriteTitles(new HashSet<>(newFavorites));
	}

	@Override
	public Observable<DataResult<FavoriteTransferList>> getFavoritesTransferList() {
		return api.requestTitleTransferList();
	}

	@Override
	public Observable<DataResult<TransferredFavorites>> transferFavorites() {
		return api.transferFavoriteTitles()
				.doOnNext(
						(DataResult<TransferredFavorites> result) -> {
							// On success the server's list replaces all local favorites rather
							// than being merged with them.
							if (result.indicatesSuccess()) {
								List<Integer> transferredTitleIds = result.data.getTitleIds();
								storage.setFavoriteTitles(new HashSet<>(transferredTitleIds));
							}
						});
	}

	@Override
	public Completable setUserTitle(UserTitleSelection userTitleSelection) {
		Observable<DataResult<List<Title>>> titlesRequest = api.requestTitlesObservable(userTitleSelection);
		return titlesRequest.flatMapCompletable(
				dataResult -> {
					if (!dataResult.indicatesSuccess()) {
						// Throwing here makes the returned Completable fail, and nothing is saved.
						throw dataResult.error;
					}
					List<Title> titles = dataResult.getData();
					if (titles != null) {
						storage.saveTitleList(titles);
						storage.setUserTitle(userTitleSelection);
						// Offline titles are filtered against the new list. With offline ids
						// {1,2,3} where title 2 is not visible in automatic downloads, {1,3} is
						// registered. Ids missing from the list are kept.
						Set<Integer> registeredIds = automaticDownloadManager.getOfflineTitles();
						for (Title title : titles) {
							if (!title.isVisibleInAutomaticDownloads()) {
								registeredIds.remove(title.getId());
							}
						}
						// TitleCache, and so titlesFlow, is updated only after registration
						// completes.
						return automaticDownloadManager
								.registerAutomaticDownload(registeredIds)
								.andThen(Completable.fromAction(() -> TitleCache.setTitles(titles)));
					}
					// A successful result with no data completes without saving anything.
					return Completable.complete();
				});
	}

	@Override
	public Observable<Boolean> supportsUserSelectedTitle() {
		return observeTitles()
						.map(titles -> {
							for (Title t : titles) {
								if (t.isUserPreferredOption()) {
									return true;
								}
							}
							return false;
						})
				.distinctUntilChanged();
	}

	@Override
	public Observable<List<Title>> observeUserPreferredTitleOptions() {
		return titlesFlow.map(
				titles -> {
					// Builds a new list per emission in the sorted order of titlesFlow.
					ArrayList<Title> userPreferredTitles = new ArrayList<>();
					for (Title t : titles) {
						if (t.isUserPreferredOption()) {
							userPreferredTitles.add(t);
						}
					}

					return userPreferredTitles;
				});
	}

	@Override
	public UserTitleSelection getUserTitle() {
		return filterInvalidSelections(storage.getUserTitle());
	}

	@Override
	public Observable<UserTitleSelection> observeUserTitle() {
		return storage.observeUserTitle().map(this::filterInvalidSelections);
	}

	/**
	 * The result depends on the current TitleCache. For example, a stored selection of title 7
	 * reads as NotSelected while the cache has no title 7. Storage itself is not changed.
	 */
	private UserTitleSelection filterInvalidSelections(UserTitleSelection userTitleSelection) {
		if (userTitleSelection instanceof UserTitleSelection.SelectedTitle) {
			int chosenTitleId = ((UserTitleSelection.SelectedTitle) userTitleSelection).titleId;
			Title titleFromCache = TitleCache.getTitle(chosenTitleId);
			if (titleFromCache == null || !titleFromCache.isUserPreferredOption()) {
				return new UserTitleSelection.NotSelected();
			}
		}
		return userTitleSelection;
	}

	public Observable<DataResult<List<Title>>> requestTitles(UserTitleSelection userTitleSelection) {
		return api.requestTitlesObservable(userTitleSelection)
				.doOnNext(
						(DataResult<List<Title>> dataResult) -> {
							// Every emitted result with non-null data refreshes the cache and
							// storage, without checking indicatesSuccess.
							List<Title> titles = dataResult.getData();
							if (titles != null) {
								TitleCache.setTitles(titles);
								storage.saveTitleList(titles);
							}
						})
				.doOnError(
						error -> {
							// Errors are only observed here: they still reach the subscriber after
							// the event is posted or the log is written.
							if (error instanceof HttpError.AccessDeniedError) {
								EventBus.getDefault()
										.post(new AccessDeniedEvent(null, error.getMessage(), null));
							} else if (error instanceof IOException) {
								SupportLogger.log(new Object[0]);
							}
						})
				.subscribeOn(Schedulers.io());
	}

	// The favorite is stored locally first and rolled back if the request fails
	@Override
	public Observable<DataResult<EmptyResponse>> addFavorite(int titleId) {
		// Analytics runs when this method is called, even if the returned Observable is never
		// subscribed.
		Title title = TitleCache.getTitle(titleId);
		if (title != null) {
			Analytics.sendFavoriteTitleAdd(title);
		}

		// The local change and the membership check happen on subscription, and each new
		// subscription repeats them.
		return Observable.fromCallable(() -> {
					boolean alreadyFavorite = storage.getFavoriteTitles().contains(titleId);
					addLocalFavoriteTitle(titleId);
					return alreadyFavorite;
				})
				.flatMap(alreadyFavorite -> api.addFavoriteRequest(titleId)
						.doOnNext((DataResult<EmptyResponse> result) -> {
							// Rolls back only a favorite that this call added. If title 5 was
							// already a favorite, a failed request leaves it in place.
							if (!result.indicatesSuccess() && !alreadyFavorite) {
								removeLocalFavoriteTitle(titleId);
							}
						}), Integer.MAX_VALUE);
	}

	// The favorite is removed locally first and restored if the request fails
	@Override
	public Observable<DataResult<EmptyResponse>> removeFavorite(int titleId) {
		Title title = TitleCache.getTitle(titleId);
		if (title != null) {
			Analytics.sendFavoriteTitleRemove(title);
		}

		return Observable.fromCallable(() -> {
					boolean wasFavorite = storage.getFavoriteTitles().contains(titleId);
					removeLocalFavoriteTitle(titleId);
					return wasFavorite;
				})
				.flatMap(wasFavorite -> api.removeFavoriteRequest(titleId)
						.doOnNext((DataResult<EmptyResponse> result) -> {
							// Restores only a favorite that this call removed, so a failed request
							// for a title that was not a favorite adds nothing.
							if (!result.indicatesSuccess() && wasFavorite) {
								addLocalFavoriteTitle(titleId);
							}
						}), Integer.MAX_VALUE);
	}

	/**
	 * Writes a new set only when the id is missing, so storage is not rewritten when nothing
	 * changes.
	 */
	private void addLocalFavoriteTitle(int titleId) {
		Set<Integer> localFavorites = storage.getFavoriteTitles();
		if (!localFavorites.contains(titleId)) {
			HashSet<Integer> favorites = new HashSet<>(localFavorites);
			favorites.add(titleId);
			storage.setFavoriteTitles(favorites);
		}
	}

	/**
	 * Works like addLocalFavoriteTitle: it copies the set and writes it only when the id is
	 * present.
	 */
	private void removeLocalFavoriteTitle(int titleId) {
		Set<Integer> localFavorites = storage.getFavoriteTitles();
		if (localFavorites.contains(titleId)) {
			HashSet<Integer> favorites = new HashSet<>(localFavorites);
			favorites.remove(titleId);
			storage.setFavoriteTitles(favorites);
		}
	}
}
