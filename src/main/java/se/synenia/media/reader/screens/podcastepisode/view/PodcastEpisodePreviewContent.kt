package se.synenia.media.reader.screens.podcastepisode.view

import androidx.compose.runtime.Composable
import kotlin.time.Duration.Companion.minutes
import org.joda.time.LocalDate
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeAction
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeItem
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeState

/**
 * Preview of a single podcast episode in the tablet layout.
 */
internal val previewContent: @Composable () -> Unit = {

    val emptyAction: () -> Unit = { }
    val ignoreAction: (action: PodcastEpisodeAction) -> Unit = { _ -> }

    val threeWeeksAgo = LocalDate(2022, 4, 16)

    val episode1 = PodcastEpisodeItem(
        "1",
        threeWeeksAgo,
        19.minutes,
        "Episode 1",
        "Publication",
        "Description 1",
        imageUrl = "https://via.placeholder.com/150",
        audioUrl = "https://www.soundhelix.com/examples/mp3/SoundHelix-Song-1.mp3",
        isLocked = false
    )

    TabletContent(
        PodcastEpisodeState(
            loading = false, showMediaPlayer = true, episode1
        ),
        emptyAction,
        ignoreAction,
    )
}
