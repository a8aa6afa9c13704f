/*
 * Declares the data-access contract for titles, user info, library issues, reader content, auth,
 * push reports, favourites, archive search and podcasts. Results come in several shapes. Most
 * methods return a DataStream of DataResult for callers to observe, while others return a
 * DataResult or ApiEmptyResponse directly. One method is a suspend function, and one sendReport
 * overload returns a Completion.
 */
package se.synenia.prenly.domain.model

import org.joda.time.LocalDate

import se.synenia.prenly.domain.advertising.model.TitleInterstitialAd
import se.synenia.prenly.domain.model.archive.ArchiveSearchResult
import se.synenia.prenly.domain.model.net.ApiEmptyResponse
import se.synenia.prenly.domain.model.net.DataResult
import se.synenia.prenly.domain.model.net.jsonrpc.TitlesRequestParams
import se.synenia.prenly.domain.model.startpage.ArticlesComponentData
import se.synenia.prenly.domain.response.EmptyResponse

import unnamed.Completion
import unnamed.DataStream

interface Repository {
    fun requestTitles(params: TitlesRequestParams): DataStream<DataResult<List<Title?>>>

    // User
    fun observeUserInfo(): DataStream<UserWithLoginStatus>

    /**
     * The suspend variant may return null, unlike the non-suspend blockingRequestUserInfo, whose
     * result is non-null.
     */
    suspend fun requestUserInfo(): ApiEmptyResponse?

    fun blockingRequestUserInfo(): ApiEmptyResponse

    /**
     * Takes the user and login flag separately, whereas observeUserInfo streams them combined as
     * UserWithLoginStatus.
     */
    fun notifyUserInfoChanged(user: User, isLoggedIn: Boolean)

    // Support
    fun requestSupportCode(deviceInfo: Map<String, Any?>): DataResult<SupportCodeResponse>

    // Library
    fun requestLatestIssues(titleId: Int, limit: Int): DataStream<DataResult<List<IssueInfo>>>

    fun requestHistoricalIssues(titleId: Int, durations: List<Duration>, limit: Int): DataStream<DataResult<List<IssueInfo>>>

    fun requestCarouselIssues(titleIds: List<Int>?,
                              numberOfDays: Int,
                              startDay: Int,
                              countIssuesPerTitle: Boolean): DataStream<DataResult<List<IssueInfo>>>

    /**
     * Pages with limit and offset; both date bounds are nullable, so either may be omitted.
     */
    fun requestIssueCollection(titleIds: List<Int>, limit: Int, offset: Int, fromDate: LocalDate?, toDate: LocalDate?): DataStream<DataResult<IssueCollectionResult>>

    fun requestIssues(titleId: Int, issueIds: List<String>): DataStream<DataResult<List<IssueInfo>>>

    /**
     * Returns a DataResult directly rather than a stream, and accepts a nullable title list.
     */
    fun requestTitleGroups(titles: List<Title>?): DataResult<List<TitleGroup>>

    fun requestInterstitialAds(titleId: Int): DataStream<DataResult<TitleInterstitialAd>>

    /**
     * Takes work as a Runnable and returns nothing, so any outcome must come back through the
     * runnable itself.
     */
    fun postRequest(request: Runnable)

    fun postImmediateRequest(request: Runnable)

    // Reader
    fun requestIssue(issueIdentifier: IssueIdentifier, backgroundCall: Boolean): DataResult<Issue>

    fun requestIssueMetadata(issueIdentifier: IssueIdentifier): DataStream<DataResult<IssueMetaData>>

    /**
     * Both the identifier and the previous bundle token are nullable. The backgroundCall flag also
     * appears on requestIssue and requestArticleWithDocument.
     */
    fun requestBundleToken(issueIdentifier: IssueIdentifier?, prevBundleToken: String?, backgroundCall: Boolean): DataResult<BundleResponse>

    fun requestArticleWithDocument(issueId: String, articleIds: Collection<Int>, backgroundCall: Boolean): DataResult<List<Article>>

    fun requestCustomStrings(): DataResult<String>

    fun shareArticle(issueId: String, articleId: Int): DataResult<String>

    fun shareSpread(spreadId: Int): DataResult<String>

    fun requestTemplateInfo(identifier: IssueIdentifier, templateNames: List<String>, backgroundCall: Boolean): DataStream<DataResult<List<TemplateInfo>>>

    fun getStartPageComponentArticles(componentId: Int): DataStream<DataResult<ArticlesComponentData>>

    fun getStartPagePodcastEpisodes(componentId: Int): DataStream<DataResult<List<PodcastStartPageEpisode>>>

    // Auth
    fun getAuthModule(): Auth?

    fun checkAccess(issueId: String?): DataStream<DataResult<EmptyResponse>>

    fun validatePurchase(purchase: PurchaseValidationParams): ApiEmptyResponse
    fun logout(): DataStream<DataResult<EmptyResponse>>

    fun getTokenByAuthorizationCode(authorizationCode: String, redirectUri: String?): ApiEmptyResponse
    fun authenticate(username: String, password: String, ask_polite: Boolean): ApiEmptyResponse
    fun userTokenValid(): ApiEmptyResponse

    // PUSH NOTIFICATIONS
    fun sendReport(firebaseInstanceId: String): ApiEmptyResponse
    /**
     * Unlike the overload above, this one takes no instance id and returns a Completion instead of
     * an ApiEmptyResponse.
     */
    fun sendReport(): Completion

    // Favourites
    fun clearContextTokenData()
    fun getUserDataJwt(): DataStream<DataResult<String>>
    fun requestTitleTransferList(): DataStream<DataResult<FavoriteTransferList>>
    fun addFavorites(titleId: Int): DataStream<DataResult<EmptyResponse>>
    fun removeFavorites(titleId: Int): DataStream<DataResult<EmptyResponse>>
    fun transferFavorites(): DataStream<DataResult<TransferredFavorites>>

    // Search
    fun searchArchiveItems(enabledTitles: List<Int>, queryText: String, limit: Int, offset: Int, fromDate: LocalDate?, toDate: LocalDate?): DataStream<DataResult<ArchiveSearchResult>>

    fun getArticleAudio(issueId: String, articleId: Int): DataStream<DataResult<ArticleAudio>>

    // Podcasts
    fun getPodcasts(): DataStream<DataResult<List<Podcast>>>
    fun getPodcast(podcastSlug: String): DataStream<DataResult<Podcast>>
    fun getPodcastEpisode(podcastSlug: String, episodeSlug: String): DataStream<DataResult<PodcastEpisode>>
    /**
     * Defaults declared on an interface are inherited by overrides, which cannot redeclare them.
     * getPodcastEpisodes(slug) therefore asks for episodes 0–19, and offset 20 asks for the next
     * 20.
     */
    fun getPodcastEpisodes(podcastSlug: String, limit: Int = 20, offset: Int = 0): DataStream<DataResult<List<PodcastEpisode>>>
    fun getPodcastEpisodeAudio(podcastSlug: String, episodeSlug: String): DataStream<DataResult<PodcastEpisodeAudio>>
}
