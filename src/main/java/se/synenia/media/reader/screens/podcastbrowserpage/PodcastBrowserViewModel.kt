/*
 * Backs the podcast browser screen with an Orbit MVI container: UI actions arrive through onAction
 * and are turned into intents that either reduce PodcastBrowserState or post one-off
 * PodcastBrowserSideEffect events. Loading starts when the container is created and again on
 * Refresh, fetching channels from PodcastManager and mapping them to PodcastChannelItem rows.
 */
package se.synenia.media.reader.screens.podcastbrowserpage

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import se.synenia.media.reader.base.R
import se.synenia.media.reader.podcastmanager.PodcastManager

@KoinViewModel
class PodcastBrowserViewModel(
    val podcastManager: PodcastManager,
) : ViewModel(), ContainerHost<PodcastBrowserState, PodcastBrowserSideEffect> {

    /**
     * onCreate runs loadPodcasts when the container is first created, so the list starts loading
     * without a UI action.
     */
    override val container: Container<PodcastBrowserState, PodcastBrowserSideEffect> =
        container(
            initialState = PodcastBrowserState(),
            onCreate = { loadPodcasts() },
        )

    val state = container.stateFlow
    val sideEffect = container.sideEffectFlow

    fun onAction(action: PodcastBrowserAction) {
        when (action) {
            PodcastBrowserAction.BackPressed -> backPressed()
            // loadPodcasts is suspend, so it needs a coroutine here even though it only starts its
            // own job in viewModelScope.
            PodcastBrowserAction.Refresh -> viewModelScope.launch { loadPodcasts() }
            is PodcastBrowserAction.ItemClicked -> openPodcast(action.podcastItem.slug)
            is PodcastBrowserAction.ScreenScrolled -> updateScrollState(action)
        }
    }

    private fun backPressed() = intent {
        postSideEffect(PodcastBrowserSideEffect.BackPressed)
    }

    private fun openPodcast(podcastSlug: String) = intent {
        // A slug absent from the current list ends the intent without a side effect, so the click
        // does nothing.
        val podcast = state.podcastChannels.firstOrNull { it.slug == podcastSlug } ?: return@intent
        postSideEffect(PodcastBrowserSideEffect.OpenPodcast(podcast))
    }

    /**
     * Sets isLoading before the fetch, and each outcome clears it again in a separate intent.
     */
    private suspend fun loadPodcasts() = viewModelScope.launch {
        intent {
            reduce {
                state.copy(isLoading = true)
            }
        }
        val podcastsResult = podcastManager.getPodcasts()
        // On failure the previous podcastChannels are kept; only an error is shown and loading
        // stops.
        if (!podcastsResult.indicatesSuccess()) {
            postError(R.string.an_error_occurred)
            intent {
                reduce {
                    state.copy(isLoading = false)
                }
            }
            return@launch
        }

        // Expects a successful result to carry non-null data; null here throws.
        val podcasts = podcastsResult.data!!.map {
            PodcastChannelItem(
                slug = it.slug,
                title = it.title,
                author = it.author,
                description = it.description,
                showPremiumIcon = it.showPremiumLabel,
                imageUrl = it.coverImageUrl
            )
        }

        intent {
            reduce {
                state.copy(isLoading = false, podcastChannels = podcasts)
            }
        }
    }

    private fun postError(@StringRes stringRes: Int) = intent {
        postSideEffect(PodcastBrowserSideEffect.ShowError(stringRes))
    }

    private fun updateScrollState(action: PodcastBrowserAction.ScreenScrolled) = intent {
        reduce {
            // The button shows whenever the user is not scrolling down, e.g. isScrollingDown false
            // gives showScrollToTop true.
            state.copy(showScrollToTop = !action.isScrollingDown)
        }
    }

}
