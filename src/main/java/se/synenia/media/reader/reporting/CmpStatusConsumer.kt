/*
 * On every consent status emission, pushes consent into all reporters first and then releases the
 * queued events.
 */
package se.synenia.media.reader.reporting

import io.reactivex.rxjava3.functions.Consumer
import se.synenia.media.reader.consentmanagement.ConsentManagementModule

object CmpStatusConsumer : Consumer<ConsentManagementModule.CmpModuleStatus> {

    override fun accept(it: ConsentManagementModule.CmpModuleStatus) = Analytics.run {
        updateReportersCmpStatus()
        onConsentStatusChanged()
    }
}
