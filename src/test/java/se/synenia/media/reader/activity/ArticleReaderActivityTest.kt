/*
 * Opens ArticleReaderActivity on an issue fetched through PrenlyIssueManager. It checks the pager,
 * image loading, the child-article overlay, the forward button, the article list, the returned
 * result, reading-mode results, recreation and sharing. settle advances the main looper in 50 ms
 * steps with short real sleeps, so work from other threads can post back. open fetches the issue
 * first and then builds the activity from buildActivityIntent. currentPage and the recreation test
 * find the visible page by matching a page view's left edge to the pager's position.
 */
package se.synenia.media.reader.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.view.descendants
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.R
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.media.reader.widget.ReaderChildArticleView
import se.synenia.media.reader.widget.ReaderPageLayoutImageView
import se.synenia.media.reader.widget.ReaderTextView
import se.synenia.prenly.domain.model.IssueIdentifier
import java.time.Duration

/** The article reader on an issue of the backend stand-in, fetched through the app's own graph. */
@RunWith(RobolectricTestRunner::class)
class ArticleReaderActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val issue = IssueIdentifier(3, "tb-20250314")

    /**
     * The default 600 ms is 12 steps of 50 ms of looper time, each followed by a 20 ms real sleep,
     * so about 240 ms pass on the clock.
     */
    private fun settle(ms: Long = 600) {
        repeat((ms / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun open(articleId: Int): ArticleReaderActivity {
        // The callback is ignored; data!! fails the test unless the fetch returns the issue, so
        // the activity opens on data already present.
        PrenlyIssueManager.getInstance().fetchIssue(issue) {}.data!!
        val intent = ArticleReaderActivity.buildActivityIntent(app, issue, issue, articleId, null, false)
        return Robolectric.buildActivity(ArticleReaderActivity::class.java, intent).setup().get().also { settle() }
    }

    private fun pager(activity: Activity) = activity.requireViewById<ViewPager>(R.id.view_pager)

    /**
     * Collects the text of every ReaderTextView under the view, in tree order.
     */
    private fun texts(view: View) = (view as android.view.ViewGroup).descendants.filterIsInstance<ReaderTextView>().map { it.text.toString() }.toList()

    /** The headline on the page the pager shows. */
    private fun currentPage(activity: Activity): String {
        val pager = pager(activity)
        // Climbs the parents until reaching the pager's direct child, which is the page holding
        // the view.
        fun pageOf(view: View): View = if (view.parent === pager) view else pageOf(view.parent as View)
        return pager.descendants.filterIsInstance<ReaderTextView>().first {
            // A headline is on the shown page when its page starts at currentItem times the pager
            // width; with item 1 and a width of 1080 the page's left is 1080.
            it.text.toString() in listOf("Bridge budget set", "New bins from April") && pageOf(it).left == pager.currentItem * pager.width
        }.text.toString()
    }

    @Test
    fun opensAtTheArticlePagesAndReturnsTheArticleRead() {
        val activity = open(1)
        // The issue has two article pages, and opening at article 1 shows the first headline.
        assertEquals(2, pager(activity).adapter!!.count)
        assertEquals("Bridge budget set", currentPage(activity))
        assertTrue(texts(pager(activity)).containsAll(listOf("The harbour bridge gets its budget.", "Read the full budget online.")))
        // The article's images are fetched from the issue's bundle and then drawn.
        val image = pager(activity).descendants.filterIsInstance<ReaderPageLayoutImageView>().first()
        // Waits up to 40 rounds of 100 ms for the image's drawable.
        repeat(40) { if (image.drawable == null) settle(100) }
        assertNotNull(image.drawable)

        // A child article's card opens it over the pager; back closes it again.
        pager(activity).descendants.filterIsInstance<ReaderChildArticleView>().single().performClick()
        settle(1000)
        val overlay = activity.requireViewById<ViewPager>(R.id.secondary_view_pager)
        // The overlay pager is shown and the main pager hidden while the child article is open.
        assertTrue(overlay.isShown && !pager(activity).isShown)
        assertTrue("Half of the budget buys steel." in texts(overlay))
        activity.onBackPressed()
        settle(1000)
        assertTrue(pager(activity).isShown && !overlay.isShown)

        activity.requireViewById<View>(R.id.forward_button).performClick()
        settle()
        // The forward button moves one page, from item 0 to 1.
        assertEquals(1, pager(activity).currentItem)
        assertEquals("New bins from April", currentPage(activity))

        // The article list names the issue's articles; a pick moves the pager there.
        activity.requireViewById<View>(R.id.article_list_open_button).performClick()
        settle()
        val list = activity.findViewById<View>(R.id.article_list) as android.view.ViewGroup
        // The first row's holder exists only once the list has been laid out, which the settle
        // above allows for.
        val row = list.descendants.filterIsInstance<RecyclerView>().single().let { it.findViewHolderForAdapterPosition(0)!!.itemView }
        row.performClick()
        settle()
        assertEquals(0, pager(activity).currentItem)

        activity.onBackPressed()
        // Page 0 holds article 1, so after the list pick, back returns articleId 1; the default of
        // -1 would mean the extra is missing.
        assertEquals(1, shadowOf(activity).resultIntent.getIntExtra("articleId", -1))
    }

    @Test
    fun aReadingModeResultMovesToTheArticle() {
        val activity = open(1)
        // An OK result with articleId 2 moves the pager to that article's page, item 1.
        activity.onActivityResult(ReadingModeActivity.REQUEST_ARTICLE_ID, Activity.RESULT_OK, Intent().putExtra("articleId", 2))
        settle()
        assertEquals(1, pager(activity).currentItem)
        // A cancelled result is ignored even though it names article 1, so the pager stays on item
        // 1.
        activity.onActivityResult(ReadingModeActivity.REQUEST_ARTICLE_ID, Activity.RESULT_CANCELED, Intent().putExtra("articleId", 1))
        assertEquals(1, pager(activity).currentItem)
    }

    @Test
    fun aTurnedScreenShowsTheArticleAgain() {
        PrenlyIssueManager.getInstance().fetchIssue(issue) {}.data!!
        val intent = ArticleReaderActivity.buildActivityIntent(app, issue, issue, 2, null, false)
        val controller = Robolectric.buildActivity(ArticleReaderActivity::class.java, intent).setup()
        settle()
        controller.recreate()
        settle()
        // The page in view is the one at the pager's scroll position.
        val pager = pager(controller.get())
        // After recreate, the pager's children are matched on scrollX. Exactly one child must
        // start there, and it must show article 2's headline.
        val shown = (0 until pager.childCount).map { pager.getChildAt(it) }.single { it.left == pager.scrollX }
        assertEquals("New bins from April", texts(shown).first())
    }

    @Test
    fun sharesTheArticleLink() {
        // blockingGet waits for the app config to load from the Backend before the activity opens;
        // the share button is expected to be shown after it.
        ConfigurationRepositoryFactory.repo.refreshAppConfig(false).blockingGet()
        val activity = open(1)
        assertTrue(activity.requireViewById<View>(R.id.share_button).isShown)
        activity.requireViewById<View>(R.id.share_button).performClick()
        // The link is fetched from the backend first, so the chooser comes when that answers.
        var chooser: Intent? = null
        // Polls up to 100 rounds of 100 ms for a started activity, taking the first one that
        // appears.
        repeat(100) { if (chooser == null) { settle(100); chooser = shadowOf(activity).nextStartedActivity } }
        val sent = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The chooser wraps the send intent in EXTRA_INTENT, and its text must end with the
        // issue's share path for article 1.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("shared/tb-20250314/articles/1"))
    }
}
