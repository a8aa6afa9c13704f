/*
 * Retrofit turns these declarations into calls that RestApiFactory.createServiceApi builds on the
 * base REST URL, with the same headers as the other services. Calls typed Single<String> receive
 * the body as raw text through the scalars converter, so their JSON is not parsed here. Form POSTs
 * send their @Field values as a form body.
 */
package se.synenia.prenlyapi.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import se.synenia.prenlyapi.api.model.ArticleListTO
import se.synenia.prenlyapi.api.model.BundleTokenTO
import se.synenia.prenlyapi.api.model.IssueContentTO
import se.synenia.prenlyapi.api.model.SupportCodeTO
import se.synenia.prenlyapi.api.model.request.CommaSeparatedList

/** The backend's REST calls for issue content, sharing, support, purchases, push and title groups. */
interface PrenlyServiceApi {
    @GET("titles/{titleId}/issues/{issueId}")
    fun getIssue(@Path("titleId") titleId: Int, @Path("issueId") issueId: String): Single<IssueContentTO>

    @FormUrlEncoded
    @POST("bundles/token")
    fun getBundleToken(@Field("title_id") titleId: Int?, @Field("issue_id") issueId: String?,
                       @Field("previous_bundle_token") previousBundleToken: String?): Single<BundleTokenTO>

    /**
     * The wanted article ids go as one ids value, the string form of the CommaSeparatedList.
     */
    @GET("issues/{issueId}/articles")
    fun getArticles(@Path("issueId") issueId: String, @Query("ids") articleIds: CommaSeparatedList<Int>): Single<ArticleListTO>

    /** {language: {key: {string_type, string_value}}} as text. */
    @GET("custom-strings")
    fun getCustomStrings(): Single<String>

    /** The public link to the article, as text. */
    @FormUrlEncoded
    @POST("share/article")
    fun shareArticle(@Field("issue_id") issueId: String, @Field("article_id") articleId: Int): Single<String>

    /**
     * Like shareArticle, the answer is taken as raw text, here for one spread.
     */
    @FormUrlEncoded
    @POST("share/spread")
    fun shareSpread(@Field("spread_id") spreadId: Int): Single<String>

    /**
     * Each map entry becomes its own form field, so the map's keys are the field names sent.
     */
    @FormUrlEncoded
    @POST("support/code")
    fun requestSupportCode(@FieldMap deviceInfo: Map<String, String>): Single<SupportCodeTO>

    /**
     * Completes when the server answers with a success status; any error status fails the
     * Completable.
     */
    @FormUrlEncoded
    @POST("purchases/validate")
    fun validatePurchase(@Field("product_id") productId: String, @Field("purchase_token") purchaseToken: String): Completable

    /**
     * notifications_enabled goes as true or false and the title ids as the list's string form.
     */
    @FormUrlEncoded
    @POST("device/report")
    fun sendReport(@Field("firebase_instance_id") firebaseInstanceId: String, @Field("notifications_enabled") notificationsEnabled: Boolean,
                   @Field("automatic_download_title_ids") automaticDownloadTitleIds: CommaSeparatedList<Int>): Completable

    /** {"title_groups": [{"type", "title_ids"}]} as text, kept as it is for offline use. */
    @GET("title-groups")
    fun getTitleGroups(): Single<String>
}
