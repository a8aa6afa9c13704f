/*
 * Ties the Crashlytics collection flag to consent: first use of the object subscribes, and each
 * status change re-reads the consent for Crashlytics.
 */
package se.synenia.media.reader.reporting

import com.google.firebase.crashlytics.FirebaseCrashlytics
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.prenly.domain.consentmanagement.Cmp
import unnamed.SupportLogger

/** Crash and error reports, collected only while the consent platform grants Firebase Crashlytics. */
object Crashlytics {
    init {
        // A stream error is logged and ends the subscription, leaving the flag as last set.
        ConsentManagementModuleHolder.subscribeForConsentModuleStatusChanges().subscribe({
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(
                ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.FIREBASE_CRASHLYTICS),
            )
        }, { SupportLogger.logError(it) })
    }

    /**
     * Callable from Java as a static method.
     */
    @JvmStatic
    fun recordException(throwable: Throwable) = FirebaseCrashlytics.getInstance().recordException(throwable)
}
