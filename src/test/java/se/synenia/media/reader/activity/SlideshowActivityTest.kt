/*
 * Drives the article reader through Robolectric to check that a tap on an article's media strip is
 * refused while video consent is missing, and that once all consent is accepted it opens a
 * slideshow of image and video pages that survives a recreate. The second test clears the
 * slideshow's static parameters by reflection and checks that a restore from saved state then
 * finishes the activity. Both tests use settle, which advances the main looper in 50 ms slices.
 * The first test depends on its order: issue fetched, reader set up, consent refused then granted,
 * then the slideshow built from the intent the reader recorded.
 */
package se.synenia.media.reader.activity

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.descendants
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import se.synenia.media.reader.R
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.fragment.ImageSlideshowFragment
import se.synenia.media.reader.fragment.VideoSlideshowFragment
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.model.articlereader.SlideshowViewPager
import se.synenia.media.reader.reporting.resetAnalytics
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.prenly.domain.model.IssueIdentifier
import java.time.Duration

/** The slideshow of an article's images and video, opened by a tap on the media in the reader (stand-in issue, app's graph). */
@RunWith(RobolectricTestRunner::class)
class SlideshowActivityTest {
    /**
     * The issue the reader opens; the same identifier is passed twice to buildActivityIntent.
     */
    private val issue = IssueIdentifier(3, "tb-20250314")

    /**
     * Gives ms / 50 slices: the default 600 gives 12 and settle(200) gives 4, while any ms under
     * 50 gives none. The 20 ms sleep between slices lets work on other threads post back to the
     * main looper.
     */
    private fun settle(ms: Long = 600) = repeat((ms / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }

    @Test
    fun theMediaTapAsksForVideoConsentThenPagesThroughImagesAndVideo() {
        resetAnalytics() // no consent module left from an earlier test in this JVM
        // The !! fails the test at once if the issue can't be fetched, before any activity is
        // built.
        PrenlyIssueManager.getInstance().fetchIssue(issue) {}.data!!
        val reader = Robolectric.buildActivity(ArticleReaderActivity::class.java,
            ArticleReaderActivity.buildActivityIntent(RuntimeEnvironment.getApplication(), issue, issue, 1, null, false)).setup().get()
        settle()
        // The first SlideshowViewPager found below the article pager is the media strip that the
        // taps go to.
        val media = reader.requireViewById<ViewPager>(R.id.view_pager).descendants.filterIsInstance<SlideshowViewPager>().first()
        // A down and an up at (10, 10) with the same timestamp, so the strip sees a tap rather
        // than a drag; 200 ms of settling follow so the click is handled.
        fun tap() {
            val time = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                media.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10f, 10f, 0))
            }
            settle(200)
        }

        // Without consent for the video's provider, a dialog says so and no slideshow opens.
        tap()
        // No slideshow intent was recorded, and the latest dialog is the one still showing.
        assertNull(shadowOf(reader).nextStartedActivity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // Loads the app config and waits for it on this thread, then settles, before the consent
        // intro is shown.
        ConfigurationRepositoryFactory.repo.refreshAppConfig(false).blockingGet()
        settle()
        // first throws if the intro holds no view whose text is exactly Accept all.
        ConsentManagementModuleHolder.displayCmpIntroDialog(reader)
        (ShadowDialog.getLatestDialog().window!!.decorView as ViewGroup).descendants
            .first { it is TextView && it.text.toString() == "Accept all" }.performClick()
        // Moves the strip to its second item, so the slideshow is expected to open on position 1.
        media.currentItem = 1
        tap()
        // The slideshow is built from the intent the reader recorded; the controller is kept so
        // that recreate can be called on it below.
        val controller = Robolectric.buildActivity(SlideshowActivity::class.java, shadowOf(reader).nextStartedActivity).setup()
        val activity = controller.get()
        val pager = activity.requireViewById<ViewPager>(R.id.view_pager)
        // Four pages in all: the loop checks images at 0 and 2, and page 3 is a video.
        assertEquals(4, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)

        for ((position, caption) in listOf(0 to "The harbour today", 2 to "The council vote")) {
            pager.currentItem = position
            // The cast fails the test if the page at that position is not an image fragment.
            val page = (pager.adapter!!.instantiateItem(pager, position) as ImageSlideshowFragment).requireView() as ViewGroup
            // single fails if a page holds more than one ImageView, as it does below for TextView.
            val image = page.descendants.filterIsInstance<ImageView>().single()
            // Polls at most 100 times, 50 ms of looper time each, until the image is set; once a
            // drawable is present the remaining passes do nothing.
            repeat(100) { if (image.drawable == null) settle(50) }
            assertEquals(60, image.drawable.intrinsicWidth)
            assertEquals(caption, page.descendants.filterIsInstance<TextView>().single().text.toString())
        }
        assertTrue(pager.adapter!!.instantiateItem(pager, 3) is VideoSlideshowFragment)

        // A turned screen builds the pages anew.
        controller.recreate()
        settle()
        val turned = controller.get().requireViewById<ViewPager>(R.id.view_pager)
        // Position 1, where the slideshow opened, is shown again after the recreate.
        assertTrue((turned.adapter!!.instantiateItem(turned, 1) as ImageSlideshowFragment).requireView().isShown)
    }

    @Test
    fun aSlideshowRestoredAfterTheProcessEndedCloses() {
        // A new process holds none of the parameters that startActivity kept.
        SlideshowActivity::class.java.getDeclaredField("sParams").apply { isAccessible = true }.set(null, null)
        // Passing a Bundle to create makes the activity start from a saved state; with sParams
        // null it finishes at once.
        val activity = Robolectric.buildActivity(SlideshowActivity::class.java).create(Bundle()).get()
        assertTrue(activity.isFinishing)
    }
}
