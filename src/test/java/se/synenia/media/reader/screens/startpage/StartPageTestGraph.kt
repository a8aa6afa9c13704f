/*
 * Builds the start page's collaborators on a running Backend, plus awaitValue, the polling helper
 * the screen tests share. The constructor points reader.api.url at the backend and restarts Koin
 * with the API module and the repository. It then makes the config provider and title manager and
 * loads them as a second module. Callers must call stop and then stop the backend themselves.
 */
package se.synenia.media.reader.screens.startpage

import io.reactivex.rxjava3.core.Completable
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.ksp.generated.module
import org.robolectric.RuntimeEnvironment
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManager
import se.synenia.media.reader.repository.MemoryStorage
import se.synenia.media.reader.repository.backendRepository
import se.synenia.media.reader.testutil.apiConfiguration
import se.synenia.media.reader.testutil.testConfigProvider
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.titlemanager.TitleManagerImpl
import se.synenia.media.reader.titlemanager.api.RepositoryTitleApi
import se.synenia.media.reader.titlemanager.storage.DatabaseTitleStorage
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenlyapi.di.module.ApiKoinModule
import stubs.backend.Backend
import unnamed.ApiConfiguration
import unnamed.ConfigProvider

/**
 * The start page's collaborators for tests, over the backend stand-in: the config provider, the
 * repository and the title manager, also in Koin for the classes that look them up there.
 */
class StartPageTestGraph(val backend: Backend) {
    val context = RuntimeEnvironment.getApplication()
    val repository: Repository = backendRepository(backend, MemoryStorage())
    val configProvider: ConfigProvider
    val titleManager: TitleManager

    init {
        // Set before the config provider is made, since it takes its backend from this property.
        System.setProperty("reader.api.url", backend.baseUrl)
        SyneniaReaderApplication.deviceUuidString = "device-1"
        // Koin is stopped first because startKoin throws while an earlier Koin is still running.
        stopKoin(); startKoin { modules(ApiKoinModule().module, module { single { repository }; single<ApiConfiguration> { apiConfiguration(backend) } }) }
        configProvider = testConfigProvider(notificationsActivated = false)
        titleManager = TitleManagerImpl(DatabaseTitleStorage(), MemoryAutomaticDownloads(), RepositoryTitleApi(repository))
        // Lookups of ConfigProvider or TitleManager in Koin then get these same instances.
        org.koin.core.context.loadKoinModules(module {
            single<ConfigProvider> { configProvider }
            single<TitleManager> { titleManager }
        })
    }


    fun stop() {
        stopKoin()
        System.clearProperty("reader.api.url")
    }

    /** The titles registered for automatic downloads, kept in memory. */
    private class MemoryAutomaticDownloads : AutomaticDownloadManager {
        private var titles = mutableSetOf<Int>()
        override fun syncWithPreselected() = Unit
        /**
         * Returns a copy, so callers cannot change the stored set.
         */
        override fun getOfflineTitles(): MutableSet<Int> = titles.toMutableSet()
        /**
         * Stores the given set itself, and only when the Completable is subscribed.
         */
        override fun registerAutomaticDownload(offlineTitles: MutableSet<Int>): Completable = Completable.fromAction { titles = offlineTitles }
        override fun unregisterAutomaticDownload(): Completable = Completable.fromAction { titles.clear() }
        override fun getSilentPushUseMobileData() = false
        override fun setSilentPushUseMobileData(allow: Boolean) = Unit
    }
}

/** Runs the main looper until read gives a value (background work goes on meanwhile), at most ten seconds. */
fun <T : Any> awaitValue(read: () -> T?): T {
    // The deadline is checked after each read, so read always runs at least once; missing the
    // deadline throws IllegalStateException.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        // Runs every task queued on the main looper, including results that background threads
        // posted since the last pass.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        read()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
