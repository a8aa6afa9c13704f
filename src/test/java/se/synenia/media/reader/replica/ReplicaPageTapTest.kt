/*
 * Draws a replica page from a blank 200 by 300 PNG saved to storage, places it inside a zoom view
 * under a MagicLayout, and checks hit-testing, taps and zoom. A Koin context is built before each
 * test to supply the render cache and is stopped after it. The test first waits for the image and
 * for layout. It then asks the page view for boxes directly. Finally it sends synthetic taps from
 * the root through a TouchEventDispatcher to a double-click listener on the zoom view, which maps
 * the coordinates into the page view and records what it finds.
 */
package se.synenia.media.reader.replica

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import java.io.ByteArrayOutputStream
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.math.Vector
import se.synenia.media.reader.replica.renderer.cache.RenderCache
import se.synenia.media.reader.touch_dispatcher.DefaultReceiverFilter
import se.synenia.media.reader.touch_dispatcher.DoubleClickListener
import se.synenia.media.reader.touch_dispatcher.StandardAction
import se.synenia.media.reader.touch_dispatcher.TouchEventDispatcher
import se.synenia.media.reader.utils.StorageUtils
import se.synenia.media.reader.utils.ViewUtils
import se.synenia.media.reader.widget.MagicLayout
import se.synenia.media.reader.widget.ZoomView
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Media
import se.synenia.prenly.domain.model.ReplicaPage
import se.synenia.prenly.domain.model.ReplicaPageBoxTO
import se.synenia.prenly.domain.model.archive.ReplicaPageBoxType

/** A replica page drawn from its downloaded image in a zoom view: taps find its boxes, a double tap zooms. */
@RunWith(RobolectricTestRunner::class)
class ReplicaPageTapTest {
    private val id = IssueIdentifier(1, "mp-1")

    @Before
    fun startKoin() {
        // Stopping first clears any context left by an earlier test, since startKoin fails while
        // one is already running.
        stopKoin(); startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // RenderCache is the only binding; get() resolves its constructor argument from this
            // context, which holds the application registered just above.
            modules(module { single { RenderCache(get()) } })
        }
    }

    @After
    fun stop() = stopKoin()

    /**
     * Alternates draining the main looper with 20 ms sleeps, up to 200 rounds (about four seconds
     * of sleeping), so work on other threads can finish and post back; if the condition never
     * holds, it fails naming what did not arrive.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("no $what")
    }

    private fun tap(target: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        // Both events share one down time and one point, so they form a single gesture: a press
        // and a release 50 ms later.
        target.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        target.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun boxesUnderTapsOpenTheirArticleOrLinkAndADoubleTapZooms() {
        // The bitmap's 300-pixel height is the value the first wait below compares pageHeight
        // against.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Saved under the issue id and the same name that Media("p1") carries, so the page's image
        // media points at these bytes.
        StorageUtils.saveMedia(id, "p1", png.toByteArray())
        val page = ReplicaPage(1, 1, imageMedia = Media("p1"), boxes = listOf(
            ReplicaPageBoxTO(0.0, 0.0, 50.0, 50.0, _articleId = 7),
            ReplicaPageBoxTO(50.0, 50.0, 50.0, 50.0, url = "https://example.org/offer", publicRef = "offer-1"),
        ))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = MagicLayout(activity)
        // A generated id lets the dispatcher filter pick out this view.
        val zoomView = ZoomView(activity).apply { id = View.generateViewId() }
        val pageView = ReplicaPageView(activity)
        // The zoom view's only child is this LinearLayout; the scale check at the end reads it
        // back as child 0.
        zoomView.addView(LinearLayout(activity).apply { addView(pageView) })
        root.addView(zoomView)
        activity.setContentView(root)
        pageView.init(id, null, root, page, emptyList(), page.imageMedia, ProgressBar(activity))
        // There are two separate waits: first for the decoded image height, then for a non-zero
        // laid-out width.
        idleUntil("page image") { pageView.pageHeight == 300 }
        idleUntil("layout") { pageView.width > 0 }

        val w = pageView.width.toDouble()
        val h = pageView.height.toDouble()
        // The test expects box numbers to be shares of the page out of 100: a quarter of the size
        // falls inside the first box's 0 to 50, and three quarters falls inside the second box's
        // 50 to 100.
        assertEquals(ReplicaPageBoxType.Article(7, null), pageView.getBoxAt(Vector(w / 4, h / 4))?.type)
        assertEquals(ReplicaPageBoxType.Url("https://example.org/offer", "offer-1"), pageView.getBoxAt(Vector(3 * w / 4, 3 * h / 4))?.type)

        // Taps reach the zoom view's click listener through the layout's dispatcher.
        val clicks = mutableListOf<String>()
        // The filter accepts receivers by default and gives the zoom view, matched by its
        // generated id, STEAL_FROM_PARENTS.
        val dispatcher = TouchEventDispatcher(activity, DefaultReceiverFilter(StandardAction.ACCEPT).apply {
            actionForIds(StandardAction.STEAL_FROM_PARENTS, zoomView.id)
        })
        root.setTouchEventDispatcher(dispatcher)
        dispatcher.addClickListener(zoomView, object : DoubleClickListener() {
            override fun onSingleClick(v: View, x: Float, y: Float) {
                val coords = floatArrayOf(x, y)
                // The listener gets zoom-view coordinates, but getBoxAt works in page-view
                // coordinates, so they are converted first.
                ViewUtils.toDescendantCoords(coords, zoomView, pageView)
                clicks += pageView.getBoxAt(Vector(coords[0].toDouble(), coords[1].toDouble()))?.type.toString()
            }

            override fun onDoubleClick(v: View, x: Float, y: Float) {
                clicks += "double"
                // Half the maximum scale; the assertion below expects 3.0, so the maximum here is
                // 6.
                zoomView.setZoomScale(zoomView.currentState.maxScale / 2.0, ViewUtils.Point(0.0, 0.0))
            }
        })
        // The page view's screen position is added to each tap so that it lands a quarter of the
        // way into the page.
        val location = IntArray(2).also { pageView.getLocationOnScreen(it) }
        tap(root, location[0] + pageView.width / 4f, location[1] + pageView.height / 4f)
        // Advances the looper's clock by 500 ms so any delayed click handling runs before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf(ReplicaPageBoxType.Article(7, null).toString()), clicks)

        // Two taps 5 pixels in from the page's corner, with no idling between them, make the
        // double tap.
        tap(root, location[0] + 5f, location[1] + 5f)
        tap(root, location[0] + 5f, location[1] + 5f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("double", clicks.last())
        assertEquals(3.0, zoomView.zoomScale, 0.0)
        // The zoom is applied as the child's scale, so the LinearLayout reports 3 as its scaleX.
        assertEquals(3f, (zoomView.getChildAt(0)).scaleX)

        // A tap outside every box flashes them all.
        pageView.flashAllBoxViews()
        // flashAlpha is private, so it is read by reflection; it is above zero straight after the
        // call, with no idling in between.
        assertTrue(pageView.javaClass.getDeclaredField("flashAlpha").apply { isAccessible = true }.getFloat(pageView) > 0f)
    }
}
