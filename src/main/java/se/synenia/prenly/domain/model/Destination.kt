package se.synenia.prenly.domain.model

/**
 * Where a deep link leads: a tab, a place in a replica issue, a screen, or nowhere known.
 */
sealed interface Destination {
    data object Home : TabDestination
    data object MyContent : TabDestination
    data object Podcast : TabDestination
    data object Search : TabDestination
    data object Settings : TabDestination
    data object Titles : TabDestination

    data class CollectiveWork(val issueIdentifier: IssueIdentifier) : ReplicaDestination
    data class ReplicaOverview(val issueIdentifier: IssueIdentifier) : ReplicaDestination
    data class ReplicaSpread(
        val issueIdentifier: IssueIdentifier,
        val spreadNumber: Int,
        val pageNumbers: List<Int>,
    ) : ReplicaDestination
    data class Article(val issueIdentifier: IssueIdentifier, val articleId: Int) : ReplicaDestination
    data class Publication(val issueIdentifier: IssueIdentifier) : ReplicaDestination
    data class LatestPublication(val titleId: Int) : ReplicaDestination

    data object SectionPage : ScreenDestination
    data object ChooseTitle : ScreenDestination
    data class Title(val titleId: Int) : ScreenDestination
    data class PodcastChannel(val channelSlug: String) : ScreenDestination
    data class PodcastChannelEpisode(val channelSlug: String, val episodeSlug: String) : ScreenDestination

    data object Unknown : Destination
}

/** A destination that is one of the app's tabs. */
sealed interface TabDestination : Destination

/** A destination inside a replica issue. */
sealed interface ReplicaDestination : Destination

/** A destination that is a screen of its own. */
sealed interface ScreenDestination : Destination
