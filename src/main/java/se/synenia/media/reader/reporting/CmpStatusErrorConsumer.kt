/*
 * On a consent stream error, logs it and releases queued events without updating any reporter's
 * consent.
 */
package se.synenia.media.reader.reporting

import io.reactivex.rxjava3.functions.Consumer
import unnamed.SupportLogger

object CmpStatusErrorConsumer : Consumer<Throwable> {

    override fun accept(it: Throwable) = run {
        SupportLogger.logFailure()
        Analytics.onConsentStatusChanged()
    }
}
