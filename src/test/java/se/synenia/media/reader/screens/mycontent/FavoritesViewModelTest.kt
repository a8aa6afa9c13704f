/*
 * Tests favourite titles through FavoritesViewModel and TitleManagerImpl, both wired by hand to a
 * repository on a per-test Backend rather than through Koin. The first test adds and removes
 * favourites and then reads them back from the server through a second repository that carries a
 * token. The second test stops the backend so that a repeat add fails, then checks that the
 * favourite is still kept.
 */
package se.synenia.media.reader.screens.mycontent

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManagerImpl
import se.synenia.media.reader.automaticdownloadmanager.storage.AutomaticDownloadPreferenceStorage
import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.repository.MemoryStorage
import se.synenia.media.reader.repository.backendRepository
import se.synenia.media.reader.screens.mycontent.favorites.FavoritesViewModel
import se.synenia.media.reader.testutil.idleUntil
import se.synenia.media.reader.testutil.testTitle
import se.synenia.media.reader.titlemanager.TitleManagerImpl
import se.synenia.media.reader.titlemanager.api.RepositoryTitleApi
import se.synenia.media.reader.titlemanager.storage.DatabaseTitleStorage
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class FavoritesViewModelTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend.start()
    }

    @After
    fun stop() {
        backend.stop()
    }

    @Test
    fun addsAndRemovesFavouriteTitlesOnTheServer() {
        // The view model's repository has no token in its MemoryStorage; the reader below gets its
        // own storage with one.
        val repository = backendRepository(backend, MemoryStorage())
        TitleCache.setTitles(listOf(testTitle(1, "Morning Post"), testTitle(2, "Weekend Magazine"), testTitle(3, "Town Bulletin")))
        // The title manager keeps favourites in the database storage and sends changes through the
        // repository API.
        val titleManager = TitleManagerImpl(DatabaseTitleStorage(), AutomaticDownloadManagerImpl(AutomaticDownloadPreferenceStorage()),
            RepositoryTitleApi(repository))
        val viewModel = FavoritesViewModel(titleManager)
        val states = viewModel.favoritesStream.test()
        // Returns null until the first state arrives, so the wait below cannot pass on a missing
        // state.
        fun favorites() = states.values().lastOrNull()?.favorites?.map { it.name }
        // With no favourites yet, every cached title is listed among the others, in the cache's
        // order.
        idleUntil { favorites() == emptyList<String>() }
        assertEquals(listOf("Morning Post", "Weekend Magazine", "Town Bulletin"), states.values().last().others.map { it.name })

        viewModel.addFavorite(3)
        viewModel.addFavorite(1)
        // Title 3 is added before title 1, but the list shows Morning Post then Town Bulletin:
        // favourites follow the titles' order, not the order in which they were added.
        idleUntil { favorites() == listOf("Morning Post", "Town Bulletin") }
        viewModel.removeFavorite(3)
        idleUntil { favorites() == listOf("Morning Post") }

        // The device's favourites as the server keeps them: listed for transfer to a reader who lacks them.
        val reader = backendRepository(backend, MemoryStorage().apply { token = "tok-bo-91c2" })
        // Polled, since the server may not hold the removal yet when the first request is made;
        // only title 1 is left to transfer.
        idleUntil { reader.requestTitleTransferList().blockingFirst().data?.titleIds == listOf(1) }
    }

    @Test
    fun aFavouriteTitleStaysWhenAddingItAgainFails() {
        TitleCache.setTitles(listOf(testTitle(1, "Morning Post")))
        val titleManager = TitleManagerImpl(DatabaseTitleStorage(), AutomaticDownloadManagerImpl(AutomaticDownloadPreferenceStorage()),
            RepositoryTitleApi(backendRepository(backend, MemoryStorage())))
        // blockingFirst waits for the first result, and the first add succeeds while the backend
        // runs.
        assertTrue(titleManager.addFavorite(1).blockingFirst().indicatesSuccess())
        // With the backend stopped the repeat request fails, yet title 1 stays among the favourite
        // titles.
        backend.stop()
        assertFalse(titleManager.addFavorite(1).blockingFirst().indicatesSuccess())
        assertEquals(listOf(1), titleManager.favoriteTitles().titleIds)
    }
}
