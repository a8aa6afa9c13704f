/*
 * Each request turns a Single from the REST or service client either into an Observable of
 * DataResult for subscribers, or into a result got by blocking the caller's thread until the call
 * completes. A failed call, or a failed mapping, becomes the result's error through ErrorMapper
 * rather than an exception. The user and login state flow through a BehaviorSubject seeded from
 * storage, so a new observer gets the latest value at once. Posted work goes to one of two
 * executors: one runs requests in order one at a time, the other starts each at once.
 */
package se.synenia.media.reader.repository

import android.net.Uri
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.joda.time.LocalDate
import org.joda.time.Period
import se.synenia.media.reader.database.AppDatabase
import se.synenia.media.reader.database.TemplateInfoDataSource
import se.synenia.media.reader.event.UserInfoUpdatedEvent
import se.synenia.media.reader.event.net.NoInternetConnectionEvent
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.utils.TitleGroupUtil
import se.synenia.media.reader.utils.convertToReplicaPageBox
import se.synenia.prenly.domain.advertising.model.TitleInterstitialAd
import se.synenia.prenly.domain.model.AppConfig
import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.ArticleAudio
import se.synenia.prenly.domain.model.Auth
import se.synenia.prenly.domain.model.BundleResponse
import se.synenia.prenly.domain.model.Duration
import se.synenia.prenly.domain.model.FavoriteTransferList
import se.synenia.prenly.domain.model.HttpError
import se.synenia.prenly.domain.model.InterstitialAd
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueCollectionResult
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.IssueMetaData
import se.synenia.prenly.domain.model.Podcast
import se.synenia.prenly.domain.model.PodcastEpisode
import se.synenia.prenly.domain.model.PodcastEpisodeAudio
import se.synenia.prenly.domain.model.PodcastStartPageEpisode
import se.synenia.prenly.domain.model.PurchaseValidationParams
import se.synenia.prenly.domain.model.ReplicaPageBoxTO
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenly.domain.model.SupportCodeResponse
import se.synenia.prenly.domain.model.TemplateInfo
import se.synenia.prenly.domain.model.Title
import se.synenia.prenly.domain.model.TitleGroup
import se.synenia.prenly.domain.model.TransferredFavorites
import se.synenia.prenly.domain.model.User
import se.synenia.prenly.domain.model.UserWithLoginStatus
import se.synenia.prenly.domain.model.archive.ArchiveSearchResult
import se.synenia.prenly.domain.model.net.ApiEmptyResponse
import se.synenia.prenly.domain.model.net.DataResult
import se.synenia.prenly.domain.model.net.jsonrpc.TitlesRequestParams
import se.synenia.prenly.domain.model.startpage.ArticlesComponentData
import se.synenia.prenly.domain.response.EmptyResponse
import se.synenia.prenly.domain.serialization.getDefaultJson
import se.synenia.prenlyapi.api.PrenlyRestApiImpl
import se.synenia.prenlyapi.api.PrenlyServiceApi
import se.synenia.prenlyapi.api.model.request.CommaSeparatedList
import unnamed.ErrorMapper
import unnamed.IssueMapper
import unnamed.PodcastMapper
import unnamed.SharedUtils
import se.synenia.prenlyapi.api.model.request.Duration as RequestDuration

/**
 * The Repository over the REST client: each answer mapped to the domain, each failure to its
 * HttpError. Logins keep the token, and user info the user, in the app's storage. Failed
 * foreground calls for issue content tell the UI when the server can't be reached.
 */
class PrenlyRepository(
    private val api: PrenlyRestApiImpl,
    private val serviceApi: PrenlyServiceApi,
    private val storage: RepositoryStorage,
    private val appConfig: () -> AppConfig?,
) : Repository {
    /**
     * A single thread, so posted requests run one at a time in the order posted.
     */
    private val queue = Executors.newSingleThreadExecutor()
    /**
     * Reuses an idle thread or starts a new one, so immediate requests never wait behind the
     * queue.
     */
    private val immediateQueue = Executors.newCachedThreadPool()
    /**
     * Seeded from storage; the user counts as logged in when the stored token is not empty.
     */
    private val userInfo = BehaviorSubject.createDefault(UserWithLoginStatus(storage.user, storage.token.isNotEmpty()))

    /**
     * Errors from the call and from map both become a failed DataResult, so the Observable emits
     * one item and completes.
     */
    private fun <T : Any, R : Any> Single<T>.toResult(map: (T) -> R): Observable<DataResult<R>> =
        map { DataResult.success(map(it)) }.onErrorReturn { DataResult.failure<R>(ErrorMapper.toError(it)) }.toObservable()

    /**
     * For calls whose body is ignored; success carries EmptyResponse.
     */
    private fun <T : Any> Single<T>.toEmptyResult() = toResult { EmptyResponse }

    /**
     * Blocks until the call completes; onSuccess runs before success is returned, and if it
     * throws, that is reported like a call error.
     */
    private fun <T : Any> Single<T>.toApiEmptyResponse(onSuccess: (T) -> Unit = {}): ApiEmptyResponse =
        map { onSuccess(it); ApiEmptyResponse.success() }.onErrorReturn { ApiEmptyResponse.failure(ErrorMapper.toError(it)) }.blockingGet()

    /**
     * A Completable has no value, so it becomes a Single of Unit to reuse the mapping above.
     */
    private fun Completable.toApiEmptyResponse() = toSingleDefault(Unit).toApiEmptyResponse()

    /**
     * Blocking variant for calls that know whether they run in the background: a foreground call
     * that finds the server unreachable also posts a NoInternetConnectionEvent, a background one
     * stays silent.
     */
    private fun <T : Any, R : Any> Single<T>.blockingResult(backgroundCall: Boolean, map: (T) -> R): DataResult<R> =
        toResult(map).blockingFirst().also { result ->
            if (!backgroundCall && result.error is HttpError.ServerUnreachableError) {
                EventBus.getDefault().post(NoInternetConnectionEvent.autoDetermineCause())
            }
        }

    override fun requestTitles(params: TitlesRequestParams): Observable<DataResult<List<Title?>>> =
        api.requestTitles(params.userPreferredTitleId).toResult(TitleMapper::toTitles)

    /**
     * hide keeps callers from pushing values into the subject.
     */
    override fun observeUserInfo(): Observable<UserWithLoginStatus> = userInfo.hide()

    /**
     * Moves the blocking request onto the IO dispatcher.
     */
    override suspend fun requestUserInfo(): ApiEmptyResponse? = withContext(Dispatchers.IO) { blockingRequestUserInfo() }

    /**
     * On success the user is stored, then observers and the event bus are told, with the status
     * set to logged in.
     */
    override fun blockingRequestUserInfo(): ApiEmptyResponse = api.getUserDetails().toApiEmptyResponse { me ->
        val user = User(me.firstname)
        storage.storeUserInfo(user, me.globalEventData.orEmpty())
        notifyUserInfoChanged(user, true)
        // Posted after the subject is updated, so a listener that reads observeUserInfo already
        // sees the new user.
        EventBus.getDefault().post(UserInfoUpdatedEvent())
    }

    /**
     * Reaches current subscribers and becomes the first value new ones get.
     */
    override fun notifyUserInfoChanged(user: User, isLoggedIn: Boolean) {
        userInfo.onNext(UserWithLoginStatus(user, isLoggedIn))
    }

    /**
     * Null values are dropped and the rest sent as strings: {os=14, carrier=null} sends only
     * os="14". Blocks until done.
     */
    override fun requestSupportCode(deviceInfo: Map<String, Any?>): DataResult<SupportCodeResponse> =
        serviceApi.requestSupportCode(deviceInfo.filterValues { it != null }.mapValues { it.value.toString() })
            .toResult { SupportCodeResponse(it.code) }.blockingFirst()

    override fun requestLatestIssues(titleId: Int, limit: Int): Observable<DataResult<List<IssueInfo>>> =
        api.requestLatestIssues(titleId, limit).toResult { IssueMapper.mapIssues(it.issues) }

    override fun requestHistoricalIssues(titleId: Int, durations: List<Duration>, limit: Int): Observable<DataResult<List<IssueInfo>>> {
        // Each duration becomes a one-unit period: [WEEK, YEAR] asks with 1 week and 1 year.
        val periods = durations.map {
            RequestDuration(when (it) {
                Duration.WEEK -> Period.weeks(1)
                Duration.MONTH -> Period.months(1)
                Duration.YEAR -> Period.years(1)
            })
        }
        // The limit is applied to the mapped list here, not sent with the request.
        return api.getHistoricalIssues(titleId, periods).toResult { IssueMapper.mapIssues(it.issues).take(limit) }
    }

    /**
     * A null title list is sent as an empty one.
     */
    override fun requestCarouselIssues(titleIds: List<Int>?, numberOfDays: Int, startDay: Int,
                                       countIssuesPerTitle: Boolean): Observable<DataResult<List<IssueInfo>>> =
        api.getCarouselIssues(CommaSeparatedList(titleIds.orEmpty()), numberOfDays, startDay, countIssuesPerTitle)
            .toResult { IssueMapper.mapIssues(it.issues) }

    override fun requestIssueCollection(titleIds: List<Int>, limit: Int, offset: Int, fromDate: LocalDate?,
                                        toDate: LocalDate?): Observable<DataResult<IssueCollectionResult>> =
        api.requestIssueCollection(CommaSeparatedList(titleIds), limit, offset, toDate, fromDate).toResult {
            val issues = IssueMapper.mapIssues(it.issues)
            // Without a total from the server the count falls back to this page's size: 20 issues
            // fetched gives a total of 20.
            IssueCollectionResult(issues, it.totalEntries ?: issues.size)
        }

    override fun requestIssues(titleId: Int, issueIds: List<String>): Observable<DataResult<List<IssueInfo>>> =
        api.requestIssues(titleId, CommaSeparatedList(issueIds)).toResult { IssueMapper.mapIssues(it.issues) }

    /** The groups' JSON is kept for offline use before it is read. */
    override fun requestTitleGroups(titles: List<Title>?): DataResult<List<TitleGroup>> =
        serviceApi.getTitleGroups().toResult { json ->
            AppDatabase.get().putValue(TitleGroupUtil.STORE_KEY, json)
            // With no titles the groups are read on their own; otherwise they are read against the
            // titles given.
            if (titles == null) TitleGroupUtil.readJsonListWithoutTitles(json) else TitleGroupUtil.readJsonList(json, titles)
        }.blockingFirst()

    /**
     * Each ad is tagged with the response's title id.
     */
    override fun requestInterstitialAds(titleId: Int): Observable<DataResult<TitleInterstitialAd>> =
        api.getAllActiveAds(titleId).toResult { ads -> TitleInterstitialAd(ads.titleId, ads.interstitialAds.map { InterstitialAd(it.id, ads.titleId, it.url) }) }

    override fun postRequest(request: Runnable) {
        queue.execute(request)
    }

    override fun postImmediateRequest(request: Runnable) {
        immediateQueue.execute(request)
    }

    /**
     * Blocks; with backgroundCall false an unreachable server also raises the no-connection event.
     */
    override fun requestIssue(issueIdentifier: IssueIdentifier, backgroundCall: Boolean): DataResult<Issue> =
        serviceApi.getIssue(issueIdentifier.titleId, issueIdentifier.issueId).blockingResult(backgroundCall, ContentMapper::toIssue)

    override fun requestIssueMetadata(issueIdentifier: IssueIdentifier): Observable<DataResult<IssueMetaData>> =
        api.requestIssueMetadata(issueIdentifier.issueId).toResult(ContentMapper::toIssueMetaData)

    /**
     * Either id is null when no issue is given; the previous token is passed on as is.
     */
    override fun requestBundleToken(issueIdentifier: IssueIdentifier?, prevBundleToken: String?,
                                    backgroundCall: Boolean): DataResult<BundleResponse> =
        serviceApi.getBundleToken(issueIdentifier?.titleId, issueIdentifier?.issueId, prevBundleToken)
            .blockingResult(backgroundCall) { BundleResponse(it.bundleToken) }

    /**
     * The article ids are sent as a comma-separated list.
     */
    override fun requestArticleWithDocument(issueId: String, articleIds: Collection<Int>, backgroundCall: Boolean): DataResult<List<Article>> =
        serviceApi.getArticles(issueId, CommaSeparatedList(articleIds.toList())).blockingResult(backgroundCall, ContentMapper::toArticles)

    /**
     * These string calls pass the body through unmapped and block until done.
     */
    override fun requestCustomStrings(): DataResult<String> = serviceApi.getCustomStrings().toResult { it }.blockingFirst()

    override fun shareArticle(issueId: String, articleId: Int): DataResult<String> =
        serviceApi.shareArticle(issueId, articleId).toResult { it }.blockingFirst()

    override fun shareSpread(spreadId: Int): DataResult<String> = serviceApi.shareSpread(spreadId).toResult { it }.blockingFirst()

    /** The fetched templates are kept for the title; each one's content travels as a data URL. */
    override fun requestTemplateInfo(identifier: IssueIdentifier, templateNames: List<String>,
                                     backgroundCall: Boolean): Observable<DataResult<List<TemplateInfo>>> =
        api.requestTemplateInfo(identifier.titleId, CommaSeparatedList(templateNames)).toResult { response ->
            response.templates.map { TemplateInfo(it.name, "data:text/html;charset=utf-8," + Uri.encode(it.content)) }
                .also { TemplateInfoDataSource.saveTemplateInfoList(identifier.titleId, it) }
        }.doOnNext { result ->
            if (!backgroundCall && result.error is HttpError.ServerUnreachableError) {
                // The same rule as blockingResult, applied per emission because this call returns
                // an Observable; the templates are saved inside the mapping, before subscribers
                // see the result.
                EventBus.getDefault().post(NoInternetConnectionEvent.autoDetermineCause())
            }
        }

    override fun getStartPageComponentArticles(componentId: Int): Observable<DataResult<ArticlesComponentData>> =
        api.getStartPageComponentArticles(componentId).toResult { ArticlesComponentData(ContentMapper.toComponentArticles(it)) }

    override fun getStartPagePodcastEpisodes(componentId: Int): Observable<DataResult<List<PodcastStartPageEpisode>>> =
        api.requestStartPagePodcastEpisode(componentId).toResult(ContentMapper::toStartPageEpisodes)

    /**
     * Null while no app config is available.
     */
    override fun getAuthModule(): Auth? = appConfig()?.auth

    /**
     * Only success or failure matters here; nothing is mapped.
     */
    override fun checkAccess(issueId: String?): Observable<DataResult<EmptyResponse>> = api.checkAccess(issueId).toEmptyResult()

    /**
     * Blocks until the server answers the validation.
     */
    override fun validatePurchase(purchase: PurchaseValidationParams): ApiEmptyResponse =
        serviceApi.validatePurchase(purchase.productId, purchase.purchaseToken).toApiEmptyResponse()

    override fun logout(): Observable<DataResult<EmptyResponse>> = api.logout().toEmptyResult()

    /**
     * The access token is stored only on success; a failure leaves the stored token as it was.
     */
    override fun getTokenByAuthorizationCode(authorizationCode: String, redirectUri: String?): ApiEmptyResponse =
        api.authenticateAuthorizationCode(authorizationCode, redirectUri).toApiEmptyResponse { storage.token = it.accessToken }

    /**
     * As with the code login, the token is stored only when the call succeeds.
     */
    override fun authenticate(username: String, password: String, ask_polite: Boolean): ApiEmptyResponse =
        api.authenticateUsername(username, password, ask_polite).toApiEmptyResponse { storage.token = it.accessToken }

    /**
     * Only checks the token on the server; nothing is stored.
     */
    override fun userTokenValid(): ApiEmptyResponse = api.authenticateToken().toApiEmptyResponse()

    /**
     * Sends the notification setting and the auto-download title ids from storage along with the
     * given id; blocks.
     */
    override fun sendReport(firebaseInstanceId: String): ApiEmptyResponse =
        serviceApi.sendReport(firebaseInstanceId, storage.notificationsActivated, CommaSeparatedList(storage.automaticDownloadTitleIds))
            .toApiEmptyResponse()

    /**
     * Wraps the blocking report for Rx: a failed result is thrown so the Completable errors, and
     * the work runs on the IO scheduler.
     */
    override fun sendReport(): Completable = Completable.fromAction {
        sendReport(storage.firebaseInstanceId).error?.let { throw it }
    }.subscribeOn(Schedulers.io())

    override fun clearContextTokenData() {
        api.clearContextTokenInfo()
    }

    override fun getUserDataJwt(): Observable<DataResult<String>> = api.getUserDataJwt().toResult { it }

    override fun requestTitleTransferList(): Observable<DataResult<FavoriteTransferList>> =
        api.requestTitleTransferList().toResult { FavoriteTransferList(it.titleIds) }

    override fun addFavorites(titleId: Int): Observable<DataResult<EmptyResponse>> = api.addFavorites(titleId).toEmptyResult()

    override fun removeFavorites(titleId: Int): Observable<DataResult<EmptyResponse>> = api.removeFavorites(titleId).toEmptyResult()

    override fun transferFavorites(): Observable<DataResult<TransferredFavorites>> =
        api.transferFavorites().toResult { TransferredFavorites(it.titleIds) }

    /** Each hit with its spread and page (-1 for a hit on the issue alone) and the boxes of the words found there. */
    override fun searchArchiveItems(enabledTitles: List<Int>, queryText: String, limit: Int, offset: Int, fromDate: LocalDate?,
                                    toDate: LocalDate?): Observable<DataResult<ArchiveSearchResult>> =
        api.searchArchiveItems(enabledTitles, queryText, limit, offset, fromDate, toDate).toResult { result ->
            ArchiveSearchResult(result.totalEntries, result.hits.map { hit ->
                ArchiveSearchResult.Item(IssueMapper.toIssue(hit.issue), hit.spreadId, hit.pageNumber, getDefaultJson(Json)
                    .decodeFromString(ListSerializer(ReplicaPageBoxTO.serializer()), hit.boxes.toString()).map { it.convertToReplicaPageBox() })
            })
        }

    override fun getArticleAudio(issueId: String, articleId: Int): Observable<DataResult<ArticleAudio>> =
        api.getArticleAudio(issueId, articleId).toResult { ArticleAudio(it.audioUrl) }

    override fun getPodcasts(): Observable<DataResult<List<Podcast>>> = api.requestPodcasts().toResult { it.map(PodcastMapper::toPodcast) }

    override fun getPodcast(podcastSlug: String): Observable<DataResult<Podcast>> =
        api.requestPodcast(podcastSlug).toResult(PodcastMapper::toPodcast)

    /**
     * Single episodes and pages of episodes go through the same mapping.
     */
    override fun getPodcastEpisode(podcastSlug: String, episodeSlug: String): Observable<DataResult<PodcastEpisode>> =
        api.requestPodcastEpisode(podcastSlug, episodeSlug).toResult(SharedUtils::mapEpisode)

    override fun getPodcastEpisodes(podcastSlug: String, limit: Int, offset: Int): Observable<DataResult<List<PodcastEpisode>>> =
        api.requestPodcastEpisodes(podcastSlug, limit, offset).toResult { it.map(SharedUtils::mapEpisode) }

    /**
     * Only the audio URL is kept from the response.
     */
    override fun getPodcastEpisodeAudio(podcastSlug: String, episodeSlug: String): Observable<DataResult<PodcastEpisodeAudio>> =
        api.requestPodcastEpisodeAudio(podcastSlug, episodeSlug).toResult { PodcastEpisodeAudio(it.audioUrl) }
}
