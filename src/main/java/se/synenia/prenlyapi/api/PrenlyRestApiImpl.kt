/*
 * Exposes each backend call as an RxJava Single by routing it through an inner executor to one of
 * two API interfaces. Calls marked cached go to the ContextTokenAwarePrenlyRestApi and, when a
 * CacheTokenManager is supplied, start only after its cache token stream emits. Non-cached calls
 * go straight to the PrenlyRestApi. Calls that only signal completion are turned into
 * Single<Unit>, and optional LocalDate arguments are sent as yyyy-MM-dd strings through one shared
 * formatter.
 */
package se.synenia.prenlyapi.api

import android.os.Build

import io.reactivex.rxjava3.core.Single

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

import se.synenia.prenlyapi.api.model.ArchiveSearchResultTO
import se.synenia.prenlyapi.api.model.AvailableTitlesListResponseTO
import se.synenia.prenlyapi.api.model.ContextTokenStorageProvider
import se.synenia.prenlyapi.api.model.InterstitialAdsResponseTO
import se.synenia.prenlyapi.api.model.IssueListTO
import se.synenia.prenlyapi.api.model.IssueMetaDataResponseTO
import se.synenia.prenlyapi.api.model.MeTO
import se.synenia.prenlyapi.api.model.PodcastEpisodeAudioTO
import se.synenia.prenlyapi.api.model.PodcastEpisodeTO
import se.synenia.prenlyapi.api.model.PodcastStartPageEpisodeResultTO
import se.synenia.prenlyapi.api.model.PodcastTO
import se.synenia.prenlyapi.api.model.TemplateResponseTO
import se.synenia.prenlyapi.api.model.TitleTransferListTO
import se.synenia.prenlyapi.api.model.TransferredFavoritesTO
import se.synenia.prenlyapi.api.model.appconfig.AppConfigurationTO
import se.synenia.prenlyapi.api.model.audio.ArticleAudioTO
import se.synenia.prenlyapi.api.model.authentication.AuthenticateAccessTokenResponseTO
import se.synenia.prenlyapi.api.model.request.CommaSeparatedList
import se.synenia.prenlyapi.api.model.request.Duration
import se.synenia.prenlyapi.api.model.startpage.StartPageArticleDataTO

/**
 * The cacheTokenManager is optional; without it, cached requests run immediately with no token
 * step, and clearContextTokenInfo does nothing.
 */
class PrenlyRestApiImpl(prenlyApiRest: PrenlyRestApi,
                        cachedPrenlyApi: ContextTokenAwarePrenlyRestApi,
                        private val cacheTokenManager: PrenlyApiServiceFactory.CacheTokenManager? = null) {

    /**
     * Extending KoinComponent lets the companion call getKoin() to resolve the named dependency in
     * getInstance.
     */
    companion object: KoinComponent {
        /**
         * Delegates construction to RestApiFactory, passing the Koin definition qualified
         * "PrenlyApi"; Koin's get fails at runtime if no such definition is registered.
         */
        fun getInstance(prenlyApiConfiguration: PrenlyApiConfiguration,
                        contextTokenStorage: ContextTokenStorageProvider): PrenlyRestApiImpl {
            return RestApiFactory.createApi(prenlyApiConfiguration,
                    contextTokenStorage,
                    getKoin().get(named("PrenlyApi")))
        }

        /**
         * Static helper that calls the given PrenlyRestApi directly, with no executor and no cache
         * token wait, so it can be used before any PrenlyRestApiImpl exists.
         */
        @JvmStatic
        fun authenticateUsernameRequest(username: String, password: String, askPolite: Boolean?, request: PrenlyRestApi) =
                request.authenticateUsername(username, password, askPolite)

        @JvmStatic
        fun requestAppConfiguration(headers: Map<String, String>, request: PrenlyRestApi) =
                request.getAppConfiguration(headers)
    }

    /**
     * Built during construction from the two constructor APIs; every instance method sends its
     * request through this executor.
     */
    private val restApiRequestExecutor = RestApiRequestExecutor(prenlyApiRest, cachedPrenlyApi)
    /**
     * Four-digit year, two-digit month and two-digit day, dash-separated; shared by every method
     * that sends dates.
     */
    private val formatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")

    /**
     * Declared inner so cachedApiRequest can read the outer class's cacheTokenManager.
     */
    inner class RestApiRequestExecutor(private val nonCachedApi: PrenlyRestApi,
                                       private val cachedApi: ContextTokenAwarePrenlyRestApi) {

        // With a manager, the request builder runs inside flatMap, so the cached API is called
        // only after the token stream emits, and the emitted value is ignored. An error from the
        // token stream reaches the subscriber and the request is never built. If the manager is
        // null, or its stream is null, the elvis branch builds the request at once.
        fun <T> cachedApiRequest(requestBuilder: (request: ContextTokenAwarePrenlyRestApi) -> Single<T>): Single<T> {
            return cacheTokenManager?.requestCacheTokenStream()?.flatMap {
                requestBuilder(cachedApi)
            } ?: requestBuilder(cachedApi)
        }

        // No token step: the builder gets the non-cached API and its Single is returned unchanged.
        fun <T> nonCachedApiRequest(requestBuilder: (request: PrenlyRestApi) -> Single<T>): Single<T> =
                requestBuilder(nonCachedApi)
    }

    /**
     * A null date yields a null string rather than a formatted value.
     */
    private fun formatApiDate(localDate: LocalDate?): String? =
            localDate?.toString(formatter)

    /**
     * andThen emits Unit only after the inner call completes, so callers get a Single they can
     * chain like the other methods.
     */
    fun addFavorites(titleId: Int): Single<Unit> {
        return restApiRequestExecutor.nonCachedApiRequest { request ->
            request.addFavorite(titleId).andThen(Single.just(Unit))
        }
    }

    /**
     * The OS name is fixed and the system version comes from the device's Build.VERSION.RELEASE at
     * call time, so each call rebuilds the map.
     */
    fun appConfiguration(): Single<AppConfigurationTO> {
        val headers = mapOf("X-Prenly-Device-OS" to "android",
                "X-Prenly-System-Version" to Build.VERSION.RELEASE)
        return restApiRequestExecutor.nonCachedApiRequest { request ->
            request.getAppConfiguration(headers)
        }
    }

    fun authenticateAuthorizationCode(authorizationCode: String, redirectUri: String?): Single<AuthenticateAccessTokenResponseTO> {
        return restApiRequestExecutor.nonCachedApiRequest { request ->
            request.authenticateAuthorizationCode(authorizationCode, redirectUri)
        }
    }

    fun authenticateToken(): Single<Unit> {
        return restApiRequestExecutor.nonCachedApiRequest { request ->
            request.authenticateToken().andThen(Single.just(Unit))
        }
    }

    /**
     * Goes through the executor, unlike the companion's static version, though both use the
     * non-cached API.
     */
    fun authenticateUsername(username: String, password: String, ask_polite: Boolean?):
            Single<AuthenticateAccessTokenResponseTO> {

        return restApiRequestExecutor.nonCachedApiRequest { request ->
            request.authenticateUsername(username, password, ask_polite)
        }
    }

    fun checkAccess(issueId: String?): Single<Unit> {
        return restApiRequestExecutor.nonCachedApiRequest { request ->
            request.checkAccess(issueId).andThen(Single.just(Unit))
        }
    }

    /**
     * Only a manager can hold token info; with a null manager this call has no effect.
     */
    fun clearContextTokenInfo() {
        cacheTokenManager?.clearCacheTokenInfo()
    }

    fun getAllActiveAds(titleId: Int): Single<InterstitialAdsResponseTO> {
        return restApiRequestExecutor.cachedApiRequest { request ->
            request.getAllActiveAds(titleId)
        }
    }

    fun getArticleAudio(issueId: String, articleId: Int): Single<ArticleAudioTO> {
        return restApiRequestExecutor.nonCachedApiRequest { request ->
            request.getArticleAudio(issueId, articleId)
        }
    }

    fun getCarouselIssues(titleIds: CommaSeparatedList<Int>,
                          numberOfDays: Int,
                          startDay: Int,
                          countIssuesPerTitle: Boolean): Single<IssueListTO> {
        return restApiRequestExecutor.cachedApiRequest { request ->
            request.getCarouselIssues(titleIds, numberOfDays, startDay, countIssuesPerTitle)
        }
    }

    /**
     * The durations list is wrapped into a CommaSeparatedList here, so callers pass a plain List.
     */
    fun getHistoricalIssues(titleId: Int, durations: List<Duration>): Single<IssueListTO> {
        return restApiRequestExecutor.cachedApiRequest { request ->
            request.getHistoricalIssues(titleId, CommaSeparatedList(durations))
        }
    }

    fun getStartPageComponentArticles(componentId: Int): Single<StartPageArticleDataTO> {
        return restApiRequestExecutor.cachedApiRequest { request ->
            request.getStartPageComponentArticles(componentId)
        }
    }

    fun getUserDataJwt(): Single<String> {
        return restApiRequestExecutor.nonCachedApiRequest { request ->
            request.userDataJwt()
        }
    }

    fun getUserDetails(): Single<MeTO> {
        return restApiRequestExecutor.nonCachedApiRequest { request ->
            request.me()
        }
    }

    fun logout(): Single<Unit> {
        return restApiRequestExecutor.nonCachedApiRequest { request ->
            request.logout().andThen(Single.just(Unit))
        }
    }

    fun removeFavorites(titleId: Int): Single<Unit> {
        return restApiRequestExecutor.nonCachedApiRequest { request ->
            request.removeFavorite(titleId).andThen(Single.just(Unit))
        }
    }

    /**
     * The signature takes toDate before fromDate, but getIssueCollection receives fromDate first
     * and toDate second; callers must match the signature order.
     */
    fun requestIssueCollection(titleIds: CommaSeparatedList<Int>,
                               limit: Int,
                               offset: Int,
                               toDate: LocalDate?,
                               fromDate: LocalDate?): Single<IssueListTO> {
        return restApiRequestExecutor.cachedApiRequest { request ->
            request.getIssueCollection(titleIds,
                limit,
                offset,
                formatApiDate(fromDate),
                formatApiDate(toDate))
        }
    }

    /**
     * Like most read calls here, this waits for the cache token before calling the cached API.
     */
    fun requestIssueMetadata(issueId: String): Single<IssueMetaDataResponseTO> {
        return restApiRequestExecutor.cachedApiRequest { request ->
            request.getIssueMeta(issueId)
        }
    }


    fun requestIssues(titleId: Int, issueIds: CommaSeparatedList<String>): Single<IssueListTO> {
        return restApiRequestExecutor.cachedApiRequest { request ->
            request.getIssuesLatest(titleId, issueIds)
        }
    }

    fun requestLatestIssues(titleId: Int, limit: Int): Single<IssueListTO> {
        return restApiRequestExecutor.cachedApiRequest { request ->
            request.getLatestIssues(titleId, limit)
        }
    }


    fun requestPodcast(podcastSlug: String): Single<PodcastTO> {
        return restApiRequestExecutor.cachedApiRequest { request ->
            request.getPodcast(podcastSlug)
        }
    }

    fun requestPodcastEpisode(podcastSlug: String, episodeSlug: String): Single<PodcastEpisodeTO> {
        return restApiRequestExecutor.cachedApiRequest { request ->
            request.getPodcastEpisode(podcastSlug, episodeSlug)
        }
    }

    /**
     * Unlike the other podcast reads, the episode audio goes to the non-cached API, so it does not
     * wait on the cache token.
     */
    fun requestPodcastEpisodeAudio(podcastSlug: String, episodeSlug: String):
            Single<PodcastEpisodeAudioTO> {
        return restApiRequestExecutor.nonCachedApiRequest { request ->
            request.getPodcastEpisodeAudio(podcastSlug, episodeSlug)
        }
    }

    /**
     * Defaults to the first page of 20 episodes; callers page by raising offset, for example
     * offset 20 with limit 20 for the second page.
     */
    fun requestPodcastEpisodes(podcastSlug: String, limit: Int = 20, offset: Int = 0): Single<List<PodcastEpisodeTO>> {
        return restApiRequestExecutor.cachedApiRequest { request ->
            request.getPodcastEpisodes(podcastSlug, limit, offset)
        }
    }

    fun requestPodcasts(): Single<List<PodcastTO>> {
        return restApiRequestExecutor.cachedApiRequest { request ->
            request.getPodcasts()
        }
    }

    fun requestStartPagePodcastEpisode(componentId: Int): Single<PodcastStartPageEpisodeResultTO> {
        return restApiRequestExecutor.cachedApiRequest { request ->
            request.getStartPagePodcastEpisode(componentId)
        }
    }


    /**
     * Template names arrive already wrapped in a CommaSeparatedList, unlike the plain lists that
     * getHistoricalIssues and searchArchiveItems wrap themselves.
     */
    fun requestTemplateInfo(titleId: Int, templateNames: CommaSeparatedList<String>): Single<TemplateResponseTO> {
        return restApiRequestExecutor.cachedApiRequest { request ->
            request.getTemplate(titleId, templateNames)
        }
    }

    /**
     * Title transfer calls, like account and favorite changes, use the non-cached API.
     */
    fun requestTitleTransferList(): Single<TitleTransferListTO> {
        return restApiRequestExecutor.nonCachedApiRequest { request ->
            request.getTitleTransferList()
        }
    }

    fun requestTitles(userPreferredTitleId: Int): Single<AvailableTitlesListResponseTO> {
        return restApiRequestExecutor.cachedApiRequest { request ->
            request.getTitles(userPreferredTitleId)
        }
    }

    /**
     * Search goes to the non-cached API. enabledTitles is wrapped into a CommaSeparatedList, and
     * the arguments are passed as query, fromDate, toDate, limit, offset, which differs from this
     * method's own parameter order.
     */
    fun searchArchiveItems(enabledTitles: List<Int>,
                           queryText: String,
                           limit: Int,
                           offset: Int,
                           fromDate: LocalDate?,
                           toDate: LocalDate?): Single<ArchiveSearchResultTO> {
        return restApiRequestExecutor.nonCachedApiRequest { request ->
            request.getSearchIssues(CommaSeparatedList(enabledTitles),
                queryText,
                formatApiDate(fromDate),
                formatApiDate(toDate),
                limit,
                offset)
        }
    }

    /**
     * Non-cached, like requestTitleTransferList, so it runs at once without waiting on the cache
     * token.
     */
    fun transferFavorites(): Single<TransferredFavoritesTO> {
        return restApiRequestExecutor.nonCachedApiRequest { request ->
            request.transferFavorites()
        }
    }
}
