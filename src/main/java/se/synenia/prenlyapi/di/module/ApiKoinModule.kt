package se.synenia.prenlyapi.di.module

import okhttp3.OkHttpClient
import org.koin.core.annotation.Module
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single

/** Koin definitions of the API layer: the OkHttpClient the REST client is built on. */
@Module
class ApiKoinModule {
    @Single
    @Named("PrenlyApi")
    fun okHttpClient(): OkHttpClient = OkHttpClient()
}
