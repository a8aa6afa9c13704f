/*
 * Checks that the licences screen loads its page into the WebView as HTML data; Robolectric's
 * WebView shadow records the last loadData call, whose text and MIME type are read.
 */
package se.synenia.media.reader.screens.settings

import android.webkit.WebView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.R
import se.synenia.media.reader.screens.settings.licenses.LicensesActivity

@RunWith(RobolectricTestRunner::class)
class LicensesActivityTest {
    @Test
    fun showsTheLicencesAsset() {
        val activity = Robolectric.buildActivity(LicensesActivity::class.java).setup().get()
        val page = shadowOf(activity.requireViewById<WebView>(R.id.licenses_webview)).lastLoadData
        // The page opens with its heading and names each library; a few entries are checked.
        assertTrue(page.data.startsWith("<html><body><h3>Open source licences</h3>"))
        assertTrue(page.data.contains("<h4>RxJava 3 and RxAndroid</h4>"))
        assertTrue(page.data.contains("retrofit 2.11.0"))
        assertTrue(page.mimeType == "text/html")
    }
}
