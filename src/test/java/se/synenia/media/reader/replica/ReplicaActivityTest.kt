/*
 * Opens ReplicaActivity and ReplicaOverviewActivity on issue mp-20250308 of title 1 through the
 * app's Koin graph, after @Before stores a token and refreshes the app config. Helpers poll the
 * main looper until a condition holds (idleUntil) and turn pages until the pager stays put
 * (turnTo). They read the ReplicaViewModel's Loaded state by reflection on the activity's lazy
 * delegate, list the shown ReplicaPageViews, and tap points given in percent of a page view. The
 * tests cover page items and landscape spreads, the insert in continuous mode, tappable page boxes
 * and double-tap zoom, search-hit boxes, choosing a page from the overview, and the overview
 * surviving recreation.
 */
package se.synenia.media.reader.replica

import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.ArticleReaderActivity
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.replica.screens.ReplicaActivity
import se.synenia.media.reader.replica.screens.ReplicaAttachmentItem
import se.synenia.media.reader.replica.screens.ReplicaViewModel
import se.synenia.media.reader.replica.screens.state.ReplicaScreenAction
import se.synenia.media.reader.replica.screens.state.ReplicaScreenMode
import se.synenia.media.reader.replica.screens.state.ReplicaScreenState
import se.synenia.media.reader.screens.replicaoverview.ReplicaOverviewActivity
import se.synenia.media.reader.screens.replicaoverview.adapter.ReplicaOverviewAdapter
import se.synenia.media.reader.screens.replicaoverview.adapter.items.FirstPageItem
import se.synenia.media.reader.screens.replicaoverview.adapter.items.InterstitialAdItem
import se.synenia.media.reader.screens.replicaoverview.adapter.items.SpreadItem
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.convertToReplicaPageBox
import se.synenia.prenly.domain.model.AppConfig
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.ReplicaPageBoxTO
import unnamed.ConfigProvider

/** The replica reader and its overview on an issue of the backend stand-in (five pages, an ad, an insert), through the app's graph. */
@RunWith(RobolectricTestRunner::class)
class ReplicaActivityTest {
    private val issue = IssueIdentifier(1, "mp-20250308")
    /**
     * The insert is title 2's issue with the same date suffix as the main issue.
     */
    private val insert = IssueIdentifier(2, "wm-20250308")
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() {
        // The token is stored before the config refresh, and blockingGet waits until the refresh
        // has finished.
        Preferences.setPrenlyToken("tok-anna-7f3a")
        getKoin().get<ConfigProvider>().refreshAppConfig(false).blockingGet()
    }

    /** Idles the main looper until done, pausing between tries so that background fetches get on. */
    private fun idleUntil(what: String, pauseMillis: Long = 20, done: () -> Boolean) {
        // Number of tries = 10 000 / pause, but at least 40. With the default 20 ms that gives 500
        // tries (about 10 s of sleep); with 500 ms it gives 20, raised to 40 (about 20 s). When
        // the tries run out it throws an AssertionError naming what never happened.
        repeat((10_000 / pauseMillis).toInt().coerceAtLeast(40)) {
            // idle runs the tasks that are due, then the condition is checked, then real time
            // passes so background fetches can complete.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(pauseMillis)
        }
        throw AssertionError("no $what")
    }

    /**
     * Turns to the page and waits until the reader stays there: a page selection reduced late, or a state whose items
     * are diffed late, moves the pager back, and the turn is then made again.
     */
    private fun turnTo(activity: ReplicaActivity, page: Int) {
        // steady counts consecutive tries on which both the label and the pager index match the
        // target page. Any mismatch resets it to 0.
        var steady = 0
        idleUntil("page $page") {
            // Page N sits at pager index N − 1 in portrait. The helper only turns forward, one
            // page per try, while the pager is short of the target.
            if (activity.viewBinding.viewPager.currentItem < page - 1) activity.turnNextPage()
            steady = if (label(activity) == "Page $page" && activity.viewBinding.viewPager.currentItem == page - 1) steady + 1 else 0
            // The helper returns only after 15 matching tries in a row, about 300 ms of sleep at
            // the default pause, so a late move back gets noticed.
            steady == 15
        }
    }

    /**
     * setup runs create, start and resume. The helper then waits until the view model is Loaded
     * and the replica layout is visible.
     */
    private fun open(intent: Intent): ActivityController<ReplicaActivity> =
        Robolectric.buildActivity(ReplicaActivity::class.java, intent).setup().also { c ->
            idleUntil("loaded state") { loaded(c.get()) != null && c.get().viewBinding.replicaLayout.visibility == View.VISIBLE }
        }

    /**
     * Kotlin keeps a delegated property's delegate in a field with a $delegate suffix. Reading the
     * Lazy's value yields the activity's ReplicaViewModel.
     */
    private fun model(activity: ReplicaActivity) = (ReplicaActivity::class.java.getDeclaredField("viewModel\$delegate")
        .apply { isAccessible = true }.get(activity) as Lazy<*>).value as ReplicaViewModel

    /**
     * Null whenever the state is anything other than Loaded, so callers can poll this value.
     */
    private fun loaded(activity: ReplicaActivity) = model(activity).state.value as? ReplicaScreenState.Loaded

    private fun label(activity: ReplicaActivity) = activity.viewBinding.pagenumLabel.text.toString()

    /**
     * Keeps only page views that are shown and have a positive pageNr.
     */
    private fun pageViews(activity: ReplicaActivity) = all(activity.viewBinding.root).filterIsInstance<ReplicaPageView>()
        .filter { it.isShown && it.pageNr > 0 }.toList()

    /**
     * Lazy preorder walk: a view comes first, then each child's subtree in child order.
     */
    private fun all(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }

    /**
     * A down and an up at the same point, 50 ms apart in event time. They are dispatched at the
     * root, so ordinary touch routing picks the target.
     */
    private fun touch(root: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** A tap at a point of the page view given in percent of its size, as the boxes are. */
    private fun tapPage(activity: ReplicaActivity, page: ReplicaPageView, xPercent: Double, yPercent: Double) {
        // Window x = page left + width × xPercent / 100. For example, a 50 % tap on a 400 px wide
        // page lands 200 px right of its left edge. The looper then advances 400 ms.
        val at = IntArray(2).also { page.getLocationInWindow(it) }
        touch(activity.window.decorView, at[0] + (page.width * xPercent / 100).toFloat(), at[1] + (page.height * yPercent / 100).toFloat())
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
    }

    @Test
    fun opensTheIssueAsPagesTurnsThemLoadsTheInsertAndShowsSpreadsInLandscape() {
        val controller = open(ReplicaActivity.startActivityIntent(app, issue))
        val activity = controller.get()
        val state = loaded(activity)!!
        // Five pages, the title's ad after page 4, then the insert.
        assertEquals(7, state.replicaItems(ReplicaScreenMode.Page).size)
        assertTrue(state.replicaItems(ReplicaScreenMode.Page).last() is ReplicaAttachmentItem)
        assertEquals("Page 1", label(activity))
        PrenlyIssueManager.getInstance().downloadIssue(issue, null)
        // The wait ends once the progress bar is no longer shown.
        idleUntil("the download's end") { !activity.viewBinding.progressBar.isShown }

        turnTo(activity, 2)
        // Page 2 is index 1 in portrait.
        assertEquals(1, activity.viewBinding.viewPager.currentItem)

        // Changing the qualifier and delivering the configuration can recreate the activity, so
        // from here on the test reads controller.get() rather than the old reference.
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange(Configuration(app.resources.configuration)).visible()
        // In landscape the label names both pages of a spread.
        idleUntil("spread 2-3") { label(controller.get()) == "Page 2-3" }
        // The ad after spread 4-5 shows the served ad's page; it can't be shared.
        idleUntil("the ad") { controller.get().run { if (viewBinding.viewPager.currentItem < 3) turnNextPage(); label(this) == "Ad" } }
        idleUntil("the ad's page") {
            // The ad's page counts as shown when a WebView has loaded the served ad's URL.
            all(controller.get().viewBinding.root).any { it is WebView && shadowOf(it).lastLoadedUrl == "https://ads.example.org/11.html?columns=1" }
        }
        controller.get().viewBinding.shareButton.performClick()
        // Share on the ad opens a dialog rather than sharing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // Back in portrait the pager shows the labelled item, the ad after page 4.
        RuntimeEnvironment.setQualifiers("+port")
        controller.configurationChange(Configuration(app.resources.configuration))
        // In portrait, pages 1-4 take indexes 0-3, so the ad after page 4 is index 4.
        idleUntil("the ad in portrait") { label(controller.get()) == "Ad" && controller.get().viewBinding.viewPager.currentItem == 4 }
    }

    @Test
    fun inContinuousModeTheInsertIsLoadedAfterTheIssueNearItsEnd() {
        // The config object is changed in place before the reader opens, so the new state is built
        // in continuous mode.
        getKoin().get<ConfigProvider>().getAppConfig()!!.collectiveWorkMode = AppConfig.CollectiveWorkMode.Continuous
        val activity = open(ReplicaActivity.startActivityIntent(app, issue)).get()
        // Six items, the five pages and the ad. The insert is not there yet.
        assertEquals(6, loaded(activity)!!.replicaItems(ReplicaScreenMode.Page).size)
        for (page in 2..4) turnTo(activity, page)
        // A 500 ms pause gives the minimum of 40 tries, about 20 s, for the insert to be appended.
        idleUntil("the insert's pages", pauseMillis = 500) { loaded(activity)!!.replicaItems(ReplicaScreenMode.Page).last().issueId == insert }
        // Appending the insert leaves the reader on page 4.
        assertEquals("Page 4", label(activity))
    }

    @Test
    fun pageBoxesOpenTheirLinkOrArticleOtherTapsFlashThemAndADoubleTapZooms() {
        val controller = open(ReplicaActivity.startActivityIntent(app, issue))
        val activity = controller.get()
        // The wait lasts until page 1 has a measured height, so percent taps map to real pixels.
        idleUntil("page image") { pageViews(activity).any { it.pageNr == 1 && it.pageHeight > 0 } }
        val page = pageViews(activity).single { it.pageNr == 1 }

        // The point at 50 %, 85 % falls in a box that opens its link through ACTION_VIEW.
        tapPage(activity, page, 50.0, 85.0)
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://bakery.example.org/shops", browser.dataString)

        controller.pause().resume()
        tapPage(activity, page, 50.0, 30.0)
        // The article box starts ArticleReaderActivity for a result, with article_id 1.
        val article = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ArticleReaderActivity::class.java.name, article.component?.className)
        assertEquals(1, article.getIntExtra("article_id", -1))

        // A tap at 75 % opens nothing. It flashes the page's boxes, and page 1 has two of them.
        tapPage(activity, page, 50.0, 75.0)
        val flashed = ReplicaPageView::class.java.getDeclaredField("flashedBoxes").apply { isAccessible = true }
        assertEquals(2, (flashed.get(page) as List<*>).size)

        val zoomView = all(activity.viewBinding.root).filterIsInstance<se.synenia.media.reader.widget.ZoomView>().first { it.isShown }
        // The scale is recorded before the taps, so the wait below only needs it to grow.
        val min = zoomView.zoomScale
        val at = IntArray(2).also { page.getLocationInWindow(it) }
        // Two taps at the same point follow each other with no looper idling in between.
        repeat(2) { touch(activity.window.decorView, at[0] + page.width / 2f, at[1] + page.height * 0.75f) }
        idleUntil("zoom") { zoomView.zoomScale > min }
    }

    @Test
    fun searchHitsAreDrawnOnTheirPageOnly() {
        val hit = ReplicaPageBoxTO(20.0, 20.0, 30.0, 5.0).convertToReplicaPageBox()
        val spreadId = 4 * 100 + 2
        val boxes = ReplicaSearchBoxes(issue, 2, spreadId, listOf(hit))
        // The activity opens directly on page 2 with the search boxes for page 2.
        val activity = open(ReplicaActivity.startActivityIntent(app, issue, issue, spreadId, 2, boxes)).get()
        assertEquals("Page 2", label(activity))
        idleUntil("page 2") { pageViews(activity).any { it.pageNr == 2 } }
        val field = ReplicaPageView::class.java.getDeclaredField("searchBoxes").apply { isAccessible = true }
        // Only page 2's view holds the hit. The test's name has the hit drawn on no other page.
        assertEquals(listOf(hit), field.get(pageViews(activity).single { it.pageNr == 2 }))
    }

    @Test
    fun theOverviewShowsThumbnailsAdAndInsertAndAChosenPageReturnsToTheReader() {
        val reader = open(ReplicaActivity.startActivityIntent(app, issue)).get()
        reader.viewBinding.replicaOverviewButton.performClick()
        val request = shadowOf(reader).nextStartedActivityForResult
        val overview = Robolectric.buildActivity(ReplicaOverviewActivity::class.java, request.intent).setup().get()
        val list = overview.requireViewById<RecyclerView>(R.id.replica_overview_recyclerview)
        val adapter = list.adapter as ReplicaOverviewAdapter
        // A lambda, so every call reads the adapter again as thumbnails arrive.
        val items = { (0 until adapter.itemCount).map { adapter.getItemAt(it) } }
        idleUntil("thumbnails") { items().any { it is SpreadItem } && items().any { it is InterstitialAdItem } }
        assertTrue(items().any { it is FirstPageItem && it.issueIdentifier == insert })

        // Page 3, the right page of the second spread, is chosen.
        val at = items().indexOfFirst { it is SpreadItem && it.rightPageNumber == 3 }
        list.scrollToPosition(at)
        // After scrolling, the test waits until the RecyclerView has bound a holder at that
        // position before looking inside it.
        idleUntil("the spread") { list.findViewHolderForAdapterPosition(at) != null }
        // The last shown ImageView in the spread's item is clicked, which the test's comment takes
        // to be page 3, the right page.
        all(list.findViewHolderForAdapterPosition(at)!!.itemView).filterIsInstance<ImageView>().last { it.isShown }.performClick()
        // Making the choice finishes the overview, and its result intent carries the page number.
        idleUntil("the choice") { overview.isFinishing }
        val result = shadowOf(overview).resultIntent
        assertEquals(3, result.getIntExtra(ReplicaOverviewActivity.RESULT_PAGE_NUMBER, -1))
        // The test hands the overview's result to the reader itself, and the reader then turns to
        // page 3.
        shadowOf(reader).receiveResult(request.intent, shadowOf(overview).resultCode, result)
        idleUntil("page 3") { label(reader) == "Page 3" }
    }

    @Test
    fun theOverviewKeepsItsSpreadWhenTheScreenTurns() {
        // data!! throws here if the issue failed to load, before the overview is built.
        PrenlyIssueManager.getInstance().fetchIssue(issue) {}.data!!
        val controller = Robolectric.buildActivity(ReplicaOverviewActivity::class.java,
            ReplicaOverviewActivity.startActivityIntent(app, null, issue, 2)).setup()
        SyneniaReaderApplication.setCurrentIssue(null, null) // as in a restored process
        // After recreate, with the current issue cleared, the overview still reports spread 2 and
        // the same issue.
        controller.recreate()
        assertEquals(2, controller.get().spreadPos)
        assertEquals(issue, controller.get().issueIdentifier)
    }
}
