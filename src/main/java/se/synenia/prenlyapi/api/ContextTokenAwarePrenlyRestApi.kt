/*
 * Retrofit turns these GET declarations into calls that RestApiFactory.createApi points at the
 * context-token URL when that is enabled and at the base REST URL otherwise, with the same device,
 * client, version and bearer headers as the other services. Each call returns a Single that emits
 * the parsed body once, or errors, for example with an HttpException on a non-2xx status. The
 * paths are relative, so whichever base URL is chosen must end in a slash, or Retrofit rejects it
 * when the service is built.
 */
package se.synenia.prenlyapi.api

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import se.synenia.prenlyapi.api.model.AvailableTitlesListResponseTO
import se.synenia.prenlyapi.api.model.InterstitialAdsResponseTO
import se.synenia.prenlyapi.api.model.IssueListTO
import se.synenia.prenlyapi.api.model.IssueMetaDataResponseTO
import se.synenia.prenlyapi.api.model.PodcastEpisodeTO
import se.synenia.prenlyapi.api.model.PodcastStartPageEpisodeResultTO
import se.synenia.prenlyapi.api.model.PodcastTO
import se.synenia.prenlyapi.api.model.TemplateResponseTO
import se.synenia.prenlyapi.api.model.request.CommaSeparatedList
import se.synenia.prenlyapi.api.model.request.Duration
import se.synenia.prenlyapi.api.model.startpage.StartPageArticleDataTO

/** The backend's REST calls whose answers may be cached, relative to the context-token API URL. */
interface ContextTokenAwarePrenlyRestApi {
    @GET("titles/{titleId}/ads")
    fun getAllActiveAds(@Path("titleId") titleId: Int): Single<InterstitialAdsResponseTO>

    /**
     * All title ids go in one title_ids value, the CommaSeparatedList's string form;
     * count_issues_per_title goes as true or false.
     */
    @GET("issues/carousel")
    fun getCarouselIssues(@Query("title_ids") titleIds: CommaSeparatedList<Int>, @Query("number_of_days") numberOfDays: Int,
                          @Query("start_day") startDay: Int, @Query("count_issues_per_title") countIssuesPerTitle: Boolean): Single<IssueListTO>

    /**
     * The durations are sent as one query value, the string form of the CommaSeparatedList.
     */
    @GET("titles/{titleId}/issues/historical")
    fun getHistoricalIssues(@Path("titleId") titleId: Int, @Query("durations") durations: CommaSeparatedList<Duration>): Single<IssueListTO>

    @GET("startpage/components/{componentId}/articles")
    fun getStartPageComponentArticles(@Path("componentId") componentId: Int): Single<StartPageArticleDataTO>

    @GET("issues")
    fun getIssueCollection(@Query("title_ids") titleIds: CommaSeparatedList<Int>, @Query("limit") limit: Int, @Query("offset") offset: Int,
                           @Query("from") from: String?, @Query("to") to: String?): Single<IssueListTO>

    @GET("issues/{issueId}/meta")
    fun getIssueMeta(@Path("issueId") issueId: String): Single<IssueMetaDataResponseTO>

    /**
     * Only the issues whose ids are listed in issue_ids are asked for, under one title.
     */
    @GET("titles/{titleId}/issues")
    fun getIssuesLatest(@Path("titleId") titleId: Int, @Query("issue_ids") issueIds: CommaSeparatedList<String>): Single<IssueListTO>

    @GET("titles/{titleId}/issues/latest")
    fun getLatestIssues(@Path("titleId") titleId: Int, @Query("limit") limit: Int): Single<IssueListTO>

    @GET("podcasts/{slug}")
    fun getPodcast(@Path("slug") podcastSlug: String): Single<PodcastTO>

    @GET("podcasts/{slug}/episodes/{episodeSlug}")
    fun getPodcastEpisode(@Path("slug") podcastSlug: String, @Path("episodeSlug") episodeSlug: String): Single<PodcastEpisodeTO>

    /**
     * The answer is a bare JSON array, read as a list; limit and offset page through the podcast's
     * episodes.
     */
    @GET("podcasts/{slug}/episodes")
    fun getPodcastEpisodes(@Path("slug") podcastSlug: String, @Query("limit") limit: Int, @Query("offset") offset: Int): Single<List<PodcastEpisodeTO>>

    @GET("podcasts")
    fun getPodcasts(): Single<List<PodcastTO>>

    @GET("startpage/components/{componentId}/podcast-episodes")
    fun getStartPagePodcastEpisode(@Path("componentId") componentId: Int): Single<PodcastStartPageEpisodeResultTO>

    /**
     * Several template names go in one names value; the answer lists the templates found.
     */
    @GET("titles/{titleId}/templates")
    fun getTemplate(@Path("titleId") titleId: Int, @Query("names") templateNames: CommaSeparatedList<String>): Single<TemplateResponseTO>

    @GET("titles")
    fun getTitles(@Query("user_preferred_title_id") userPreferredTitleId: Int): Single<AvailableTitlesListResponseTO>
}
