/*
 * Retrofit turns these declarations into calls that RestApiFactory.createApi always builds on the
 * base REST URL, never the context-token one, with the shared device, client, version and, when a
 * token is set, bearer headers. Calls returning Completable ignore any body and only complete or
 * fail. The FormUrlEncoded POSTs send their @Field values as a form body.
 */
package se.synenia.prenlyapi.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import se.synenia.prenlyapi.api.model.ArchiveSearchResultTO
import se.synenia.prenlyapi.api.model.MeTO
import se.synenia.prenlyapi.api.model.PodcastEpisodeAudioTO
import se.synenia.prenlyapi.api.model.TitleTransferListTO
import se.synenia.prenlyapi.api.model.TransferredFavoritesTO
import se.synenia.prenlyapi.api.model.appconfig.AppConfigurationTO
import se.synenia.prenlyapi.api.model.audio.ArticleAudioTO
import se.synenia.prenlyapi.api.model.authentication.AuthenticateAccessTokenResponseTO
import se.synenia.prenlyapi.api.model.request.CommaSeparatedList

/** The backend's REST calls that are never cached, relative to the API base URL. */
interface PrenlyRestApi {
    /**
     * PUT adds and removeFavorite's DELETE removes the same favorites/{titleId} resource.
     */
    @PUT("favorites/{titleId}")
    fun addFavorite(@Path("titleId") titleId: Int): Completable

    /**
     * These headers are added for this call only; the factory's interceptor runs afterwards and
     * replaces any header of the same name that it sets itself.
     */
    @GET("app/config")
    fun getAppConfiguration(@HeaderMap headers: Map<String, String>): Single<AppConfigurationTO>

    @FormUrlEncoded
    @POST("auth/oauth2/token")
    fun authenticateAuthorizationCode(@Field("code") code: String, @Field("redirect_uri") redirectUri: String?): Single<AuthenticateAccessTokenResponseTO>

    @GET("auth/validate")
    fun authenticateToken(): Completable

    /**
     * ask_polite is optional; when null it is left out of the form, while username and password
     * are always sent.
     */
    @FormUrlEncoded
    @POST("auth/login")
    fun authenticateUsername(@Field("username") username: String, @Field("password") password: String,
                             @Field("ask_polite") askPolite: Boolean?): Single<AuthenticateAccessTokenResponseTO>

    @GET("access")
    fun checkAccess(@Query("issue_id") issueId: String?): Completable

    @GET("issues/{issueId}/articles/{articleId}/audio")
    fun getArticleAudio(@Path("issueId") issueId: String, @Path("articleId") articleId: Int): Single<ArticleAudioTO>

    /**
     * Because the return type is String, the scalars converter hands over the JWT as raw text
     * without JSON parsing.
     */
    @GET("me/jwt")
    fun userDataJwt(): Single<String>

    @GET("me")
    fun me(): Single<MeTO>

    @POST("auth/logout")
    fun logout(): Completable

    @DELETE("favorites/{titleId}")
    fun removeFavorite(@Path("titleId") titleId: Int): Completable

    @GET("podcasts/{slug}/episodes/{episodeSlug}/audio")
    fun getPodcastEpisodeAudio(@Path("slug") podcastSlug: String, @Path("episodeSlug") episodeSlug: String): Single<PodcastEpisodeAudioTO>

    @GET("favorites/transfer")
    fun getTitleTransferList(): Single<TitleTransferListTO>

    /**
     * A null from or to is dropped from the query; limit and offset select one page of the hits.
     */
    @GET("search")
    fun getSearchIssues(@Query("title_ids") titleIds: CommaSeparatedList<Int>, @Query("query") query: String,
                        @Query("from") from: String?, @Query("to") to: String?,
                        @Query("limit") limit: Int, @Query("offset") offset: Int): Single<ArchiveSearchResultTO>

    @POST("favorites/transfer")
    fun transferFavorites(): Single<TransferredFavoritesTO>
}
