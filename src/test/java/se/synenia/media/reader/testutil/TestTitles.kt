package se.synenia.media.reader.testutil

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import se.synenia.prenly.domain.model.Media
import se.synenia.prenly.domain.model.Title
import se.synenia.prenly.domain.model.TitleSharing

/** A title as the title list gives it, with the flags the screens read. */
fun testTitle(id: Int, name: String, searchable: Boolean = true, preselectedDownload: Boolean = false) = Title(
    emptyList(), id, name, "en", null, "main", "title-$id", null, id, searchable, true, preselectedDownload,
    true, false, true, true, null, Media("thumb-$id"), null, TitleSharing(true, true))

/** Runs the main looper until the condition holds, letting background work post back. */
fun idleUntil(timeoutMs: Long = 20000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(10)
    }
}
