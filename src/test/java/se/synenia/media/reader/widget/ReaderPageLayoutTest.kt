/*
 * Two Robolectric checks of the reader's article widgets. The first builds an issue with one
 * section and one article, whose HTML document holds a heading, a lead, a paragraph with a link, a
 * figure and a closing paragraph. It lays that article out in a ReaderPageLayout and checks the
 * text views, the link span and the image views that come out. The second writes a PNG to disk for
 * one media id and hands a ReaderPageLayoutImageView a lookup that finds no media at first. The
 * test then checks that the progress bar is hidden once the media turns up.
 */
package se.synenia.media.reader.widget

import android.graphics.Bitmap
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.descendants
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import se.synenia.media.reader.model.articlereader.PrenlyUrlSpan
import se.synenia.media.reader.reader.Reader
import se.synenia.media.reader.utils.StorageUtils
import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Media
import se.synenia.prenly.domain.model.Section

@RunWith(RobolectricTestRunner::class)
class ReaderPageLayoutTest {
    @Test
    fun laysOutTheArticleDocument() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val issue = Issue("42", 7, "issue", LocalDate(2026, 1, 2), true,
            listOf(Section("News", "news", null, emptyList())), emptyList(), emptyList(), emptyList())
        val article = Article(1, null, "Title", null, "news", null, "standard", "default", null, listOf(Media("img1")), emptyList(),
            """<h1>Heading</h1><p class="lead">Lead text</p><p>Read <a href="https://example.com/more">more here</a>.</p>
               <figure><img src="img1"/><figcaption>A caption</figcaption></figure><p>Last words</p>""")
        // The article is put into the issue before createPages runs, and the layout is then
        // initialised with this prepared issue.
        issue.putArticles(listOf(article))
        issue.createPages()

        val layout = ReaderPageLayout(activity, null)
        activity.setContentView(layout)
        layout.init(null, issue, article, Reader(activity)) {}
        // Idling the main looper runs any work the layout posted, so the views exist when they are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle()

        val texts = layout.descendants.filterIsInstance<ReaderTextView>().toList()
        // Each text block becomes one ReaderTextView, and the anchor is folded into its
        // paragraph's text. The figcaption does not appear among these four texts.
        assertEquals(listOf("Heading", "Lead text", "Read more here.", "Last words"), texts.map { it.text.toString() })
        // Index 2 is the paragraph that contains the link.
        val body = texts[2].text as Spanned
        val link = body.getSpans(0, body.length, URLSpan::class.java).single()
        assertEquals(PrenlyUrlSpan::class.java, link.javaClass)
        assertEquals("https://example.com/more", link.url)
        // The span covers exactly the anchor's text, from the start of "more here" to its end.
        assertEquals("more here", body.substring(body.getSpanStart(link), body.getSpanEnd(link)))
        // The single img in the figure gives exactly one image view.
        assertEquals(1, layout.descendants.filterIsInstance<ReaderPageLayoutImageView>().count())
    }

    @Test
    fun anImageWhoseMediaIsListedLateStillLoads() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val issue = IssueIdentifier(7, "42")
        // Writes an 8x8 PNG at the media path for "img1" of issue (7, "42"), so the image file is
        // on disk before the view is created.
        File(StorageUtils.getMediaPath(issue, "img1")).apply { parentFile!!.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        var listed = false
        val progress = ProgressBar(activity)
        // The media lookup gives null until listed flips to true; the progress bar is passed in so
        // the test can watch its visibility.
        ReaderPageLayoutImageView(activity).init({ if (listed) Media("img1") else null }, progress, issue, 0)
        // For the first 300 ms of real time the lookup keeps returning null, and only after that
        // is the media listed.
        Thread.sleep(300)
        listed = true
        // Runs at most 50 rounds. Each round advances the main looper by 100 ms and sleeps 20 ms
        // of real time, which gives background work up to about 5 s of looper time, and rounds
        // stop doing work once the bar is GONE.
        repeat(50) {
            if (progress.visibility != View.GONE) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
        }
        // A GONE bar means the image loaded even though its media was listed late.
        assertEquals(View.GONE, progress.visibility)
    }
}
