package se.synenia.media.reader.reporting

import io.reactivex.rxjava3.subjects.BehaviorSubject
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder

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
