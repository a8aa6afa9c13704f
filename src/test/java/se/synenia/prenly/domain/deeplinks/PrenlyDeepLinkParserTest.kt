/*
 * Checks that the deep-link parser turns custom-scheme links and https links into Destination
 * values, with one assertion for each supported path shape. A path that matches nothing, or a
 * title segment that is not a number, gives Destination.Unknown rather than an error.
 */
package se.synenia.prenly.domain.deeplinks

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.synenia.prenly.domain.model.Destination
import se.synenia.prenly.domain.model.IssueIdentifier

@RunWith(RobolectricTestRunner::class)
class PrenlyDeepLinkParserTest {
    /**
     * The parser returns an Rx single, and blockingGet waits on the test thread for its value.
     */
    private fun parse(link: String) = PrenlyDeepLinkParser().parse(Uri.parse(link)).blockingGet()

    @Test
    fun appLinksAndWebLinksLeadToTheirDestinations() {
        val issue = IssueIdentifier(1, "mp-20250314")
        assertEquals(Destination.Home, parse("com.example.reader://home"))
        assertEquals(Destination.MyContent, parse("https://reader.example.com/my-content"))
        assertEquals(Destination.Titles, parse("com.example.reader://titles"))
        assertEquals(Destination.Title(3), parse("https://reader.example.com/titles/3"))
        assertEquals(Destination.LatestPublication(1), parse("com.example.reader://titles/1/latest"))
        assertEquals(Destination.Publication(issue), parse("com.example.reader://titles/1/issues/mp-20250314"))
        assertEquals(Destination.Article(issue, 12), parse("https://reader.example.com/titles/1/issues/mp-20250314/articles/12"))
        // The pages query "2,3" is split on commas into the page list [2, 3], while the spread
        // number comes from the path.
        assertEquals(Destination.ReplicaSpread(issue, 2, listOf(2, 3)), parse("com.example.reader://titles/1/issues/mp-20250314/spreads/2?pages=2,3"))
        assertEquals(Destination.PodcastChannelEpisode("news-hour", "ep-1"), parse("com.example.reader://podcasts/news-hour/ep-1"))
        assertEquals(Destination.ChooseTitle, parse("com.example.reader://choose-title"))
        // The title segment "x" is not numeric, so this link falls back to Unknown.
        assertEquals(Destination.Unknown, parse("com.example.reader://titles/x"))
        assertEquals(Destination.Unknown, parse("https://reader.example.com/nowhere"))
    }
}
