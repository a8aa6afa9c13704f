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
        val client = okHttpClient.newBuilder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
                    .header("X-Prenly-Device-Uuid", configuration.deviceUuidString)
                    .header("X-Prenly-Client-Id", configuration.clientId)
                    .header("X-Prenly-App-Version", configuration.versionName)
            configuration.authorizationToken?.let { request.header("Authorization", "Bearer $it") }
            chain.proceed(request.build())
        }.build()
        val mapper = jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        fun retrofit(baseUrl: String) = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
        val contextToken = configuration.contextTokenInfo
        val cachedUrl = if (contextToken?.enabled == true) contextToken.url else configuration.baseRestUrl
        return PrenlyRestApiImpl(retrofit(configuration.baseRestUrl).create(PrenlyRestApi::class.java),
                retrofit(cachedUrl).create(ContextTokenAwarePrenlyRestApi::class.java))
    }
}
