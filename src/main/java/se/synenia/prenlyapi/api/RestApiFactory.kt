/*
 * Builds the REST services from one configuration: each Retrofit instance gets its own base URL
 * and a derived OkHttpClient whose interceptor stamps device, client, version and bearer headers
 * on every request. createApi builds two of them, one for uncached calls on the base REST URL and
 * one for cacheable calls, and wraps both in PrenlyRestApiImpl; createServiceApi builds a third on
 * the base URL.
 */
package se.synenia.prenlyapi.api

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import se.synenia.prenlyapi.api.model.ContextTokenStorageProvider

/** Builds PrenlyRestApiImpl from two Retrofit services over the shared OkHttpClient. */
object RestApiFactory {
    fun createApi(configuration: PrenlyApiConfiguration,
                  contextTokenStorage: ContextTokenStorageProvider,
                  okHttpClient: OkHttpClient): PrenlyRestApiImpl {
        val contextToken = configuration.contextTokenInfo
        // With no context-token info, or with it disabled, cached calls fall back to the base REST
        // URL, so both services then reach the same host.
        val cachedUrl = if (contextToken?.enabled == true) contextToken.url else configuration.baseRestUrl
        return PrenlyRestApiImpl(retrofit(configuration, okHttpClient, configuration.baseRestUrl).create(PrenlyRestApi::class.java),
                retrofit(configuration, okHttpClient, cachedUrl).create(ContextTokenAwarePrenlyRestApi::class.java))
    }

    /** The calls PrenlyRestApiImpl doesn't make, over the same client and headers. */
    fun createServiceApi(configuration: PrenlyApiConfiguration, okHttpClient: OkHttpClient): PrenlyServiceApi =
            retrofit(configuration, okHttpClient, configuration.baseRestUrl).create(PrenlyServiceApi::class.java)

    private fun retrofit(configuration: PrenlyApiConfiguration, okHttpClient: OkHttpClient, baseUrl: String): Retrofit {
        // newBuilder shares the given client's connection pool and dispatcher while adding this
        // interceptor to the copy only.
        val client = okHttpClient.newBuilder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
                    .header("X-Prenly-Device-Uuid", configuration.deviceUuidString)
                    .header("X-Prenly-Client-Id", configuration.clientId)
                    .header("X-Prenly-App-Version", configuration.versionName)
            // The token is read on each request, not when the client is built; with none, no
            // Authorization header is set, and header() replaces any existing one.
            configuration.authorizationToken?.let { request.header("Authorization", "Bearer $it") }
            chain.proceed(request.build())
        }.build()
        // Unknown JSON keys are skipped instead of failing; a missing non-null Kotlin property
        // without a default still fails the read.
        val mapper = jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        // Converter factories are tried in order, so Scalars takes String bodies as raw text
        // before Jackson could parse them as JSON.
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
    }
}
