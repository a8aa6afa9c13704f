/*
 * Turns a deep link Uri into a Destination, computed lazily inside a Single. Web links are read
 * from the path alone, while app-scheme links count the host as the first segment. The first
 * segment picks the section, and title links go on to title. Any shape that is not matched, such
 * as a non-numeric id or extra segments where none are allowed, ends as Destination.Unknown.
 */
package se.synenia.prenly.domain.deeplinks

import android.net.Uri
import io.reactivex.rxjava3.core.Single
import se.synenia.prenly.domain.model.Destination
import se.synenia.prenly.domain.model.IssueIdentifier
import unnamed.ParsedDeepLink

/**
 * The app's deep links, as web links (https://host/path) or under the app's scheme (scheme://path):
 * home, my-content, search, settings, choose-title, sections, titles[/id[/latest | /issues/issue[/overview |
 * /collective | /spreads/n?pages=a,b | /articles/id]]], podcasts[/channel[/episode]].
 */
class PrenlyDeepLinkParser : DeepLinkParser {
    override fun parse(uri: Uri): ParsedDeepLink = Single.fromCallable { destination(uri) }

    private fun destination(uri: Uri): Destination {
        val segments = if (uri.scheme == "http" || uri.scheme == "https") uri.pathSegments else listOfNotNull(uri.host) + uri.pathSegments
        return when (segments.firstOrNull()) {
            // No segments, or a lone home, give Home, while home followed by more segments gives
            // Unknown. Sections such as search ignore any further segments.
            null, "home" -> if (segments.size <= 1) Destination.Home else null
            "my-content" -> Destination.MyContent
            "search" -> Destination.Search
            "settings" -> Destination.Settings
            "choose-title" -> Destination.ChooseTitle
            "sections" -> Destination.SectionPage
            "podcasts" -> when (segments.size) {
                1 -> Destination.Podcast
                2 -> Destination.PodcastChannel(segments[1])
                3 -> Destination.PodcastChannelEpisode(segments[1], segments[2])
                else -> null
            }
            "titles" -> title(segments.drop(1), uri)
            else -> null
        } ?: Destination.Unknown
    }

    private fun title(segments: List<String>, uri: Uri): Destination? {
        if (segments.isEmpty()) return Destination.Titles
        // A title id that is not an integer makes the whole link Unknown.
        val titleId = segments[0].toIntOrNull() ?: return null
        if (segments.size == 1) return Destination.Title(titleId)
        if (segments[1] == "latest") return if (segments.size == 2) Destination.LatestPublication(titleId) else null
        if (segments[1] != "issues" || segments.size < 3) return null
        val issue = IssueIdentifier(titleId, segments[2])
        // For spreads, titles/3/issues/x/spreads/2?pages=4,5,q gives spread 2 with pages [4, 5].
        // Non-numeric pages are dropped, and a missing query gives an empty page list.
        return when (segments.getOrNull(3)) {
            null -> Destination.Publication(issue)
            "overview" -> Destination.ReplicaOverview(issue)
            "collective" -> Destination.CollectiveWork(issue)
            "spreads" -> segments.getOrNull(4)?.toIntOrNull()?.let { spread ->
                Destination.ReplicaSpread(issue, spread, uri.getQueryParameter("pages").orEmpty().split(',').mapNotNull(String::toIntOrNull))
            }
            "articles" -> segments.getOrNull(4)?.toIntOrNull()?.let { Destination.Article(issue, it) }
            else -> null
        }
    }
}
