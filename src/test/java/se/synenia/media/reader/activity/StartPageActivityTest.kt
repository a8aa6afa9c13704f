package se.synenia.media.reader.activity

import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.titlemanager.TitleManager
import unnamed.ConfigProvider

@RunWith(RobolectricTestRunner::class)
class StartPageActivityTest {
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theLauncherShowsTheStartPageOfTheServedConfig() {
        // The application has started Koin with its eager singles; the launcher fetches the config from the backend.
        val koin = GlobalContext.get()
        assertTrue(koin.get<TitleManager>() === koin.get<TitleManager>())
        val controller = Robolectric.buildActivity(StartPageActivity::class.java).setup()
        fun shown(): List<String> {
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end && "Latest issues" !in texts(controller.get().window.decorView)) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            return texts(controller.get().window.decorView)
        }
        assertTrue(shown().toString(), shown().containsAll(listOf("Welcome", "Latest issues", "Archive", "Settings")))
        assertTrue(koin.get<ConfigProvider>().appConfig != null)
        // Turned by the device, the page takes the change itself (its fragments recount their columns): no new page.
        val page = controller.get()
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange(Configuration(page.resources.configuration))
        assertTrue(controller.get() === page)
        // Turned, the page is made anew; its title groups' updates for the page it had find no page and make nothing.
        controller.recreate()
        assertTrue(shown().toString(), shown().containsAll(listOf("Welcome", "Latest issues")))
    }
}
