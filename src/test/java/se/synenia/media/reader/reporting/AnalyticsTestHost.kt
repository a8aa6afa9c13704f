package se.synenia.media.reader.reporting

import android.os.Looper
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder

/** Runs the main looper until the condition holds, for at most ten seconds. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!condition()) {
        shadowOf(Looper.getMainLooper()).idle()
        check(System.currentTimeMillis() < end) { "Timed out" }
        Thread.sleep(20)
    }
}

/**
 * Analytics and the consent holder as at a first process start: nothing queued, no consent module yet. Their objects
 * outlive the test's application in Robolectric's sandbox; the app's own start has subscribed them to its config.
 */
fun resetAnalytics() {
    Analytics::class.java.getDeclaredField("readyToSend").apply { isAccessible = true }.setBoolean(null, false)
    (Analytics::class.java.getDeclaredField("eventsQueue").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
    ConsentManagementModuleHolder::class.java.getDeclaredField("module").apply { isAccessible = true }.set(null, null)
    ConsentManagementModuleHolder::class.java.getDeclaredField("status").apply { isAccessible = true }.run {
        (get(null) as BehaviorSubject<*>).onComplete()
        set(null, BehaviorSubject.create<Any>())
    }
}
