/*
 * Logs a failed settings fetch; the reporters then stay unbuilt and events keep queueing.
 */
package se.synenia.media.reader.reporting

import io.reactivex.rxjava3.functions.Consumer
import unnamed.SupportLogger

object AnalyticsSettingsErrorConsumer : Consumer<Throwable> {

    override fun accept(it: Throwable) = run { SupportLogger.logError() }
}
