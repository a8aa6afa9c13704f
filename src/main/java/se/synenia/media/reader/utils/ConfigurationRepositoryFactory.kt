package se.synenia.media.reader.utils

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import unnamed.ConfigProvider

/** The app's one ConfigProvider, from Koin, for code that is not injected. */
object ConfigurationRepositoryFactory : KoinComponent {
    @JvmStatic
    fun getRepo(): ConfigProvider = get()

    val repo: ConfigProvider
        @JvmName("repo") get() = getRepo()
}
