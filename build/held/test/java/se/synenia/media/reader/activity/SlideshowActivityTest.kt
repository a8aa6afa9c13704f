package se.synenia.media.reader.activity

import android.graphics.Bitmap
import android.os.Looper
import android.preference.PreferenceManager
import android.text.SpannedString
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.descendants
import androidx.viewpager.widget.ViewPager
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.R
import se.synenia.media.reader.fragment.ImageSlideshowFragment
import se.synenia.media.reader.model.ReaderParagraphStyle
import se.synenia.media.reader.model.articlereader.DocumentFragment
import se.synenia.media.reader.model.articlereader.FragmentImageContainer
import se.synenia.media.reader.model.articlereader.FragmentImageReference
import se.synenia.media.reader.model.articlereader.FragmentParagraph
import se.synenia.media.reader.utils.StorageUtils
import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.Media
import unnamed.TtsManager
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
class SlideshowActivityTest {
    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        startKoin { modules(module { single { TtsManager(app, PreferenceManager.getDefaultSharedPreferences(app)) } }) }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun pagesThroughTheImages() {
        val issue = Issue("42", 7, "issue", LocalDate(2026, 1, 2), true, emptyList(), emptyList(), emptyList(), emptyList())
        val ids = listOf("a", "b", "c")
        val article = Article(1, null, "Title", null, null, null, "standard", "default", null, ids.map { Media(it) }, emptyList())
        val fragments = ids.mapIndexed { index, id ->
            FileOutputStream(StorageUtils.getMediaPath(issue.identifier, id)).use {
                Bitmap.createBitmap(40 + index, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            FragmentImageContainer(issue, article, 0).apply {
                addFragment(FragmentImageReference(issue, article, id, 0))
                addFragment(FragmentParagraph(SpannedString("Caption $id"), ReaderParagraphStyle.CAPTION, 0))
            } as DocumentFragment
        }
        val launcher = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SlideshowActivity.startActivity(launcher, issue, article, fragments, false, 1)
        val activity = Robolectric.buildActivity(SlideshowActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val pager = activity.requireViewById<ViewPager>(R.id.view_pager)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)

        for (position in listOf(2, 0)) {
            pager.currentItem = position
            val page = (pager.adapter!!.instantiateItem(pager, position) as ImageSlideshowFragment).requireView() as android.view.ViewGroup
            val image = page.descendants.filterIsInstance<ImageView>().single()
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (image.drawable != null) break
                Thread.sleep(20)
            }
            assertEquals(40 + position, image.drawable.intrinsicWidth)
            assertEquals("Caption ${ids[position]}", page.descendants.filterIsInstance<TextView>().single().text.toString())
        }
        assertNotNull(pager.adapter)
    }
}
