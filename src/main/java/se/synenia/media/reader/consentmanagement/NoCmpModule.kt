/*
 * Used when the app config has no consent platform: every feature is allowed, there are no
 * dialogs, and the report is marked as none.
 */
package se.synenia.media.reader.consentmanagement

import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Observable
import se.synenia.prenly.domain.consentmanagement.Cmp

/** No consent platform: every feature may run and there is nothing to ask. */
object NoCmpModule : ConsentManagementModule {
    override val isCmpEnabled = false
    override val consentReport = ConsentManagementReport(ConsentManagementReport.NO_CMP, null, null, null, null)

    /**
     * Emits READY once and completes, so the holder's status shows READY as soon as this module is
     * set.
     */
    override fun statusChanges(): Observable<ConsentManagementModule.CmpModuleStatus> =
        Observable.just(ConsentManagementModule.CmpModuleStatus.READY)

    override fun hasConsentForFeature(feature: Cmp.Feature) = true
    override fun shouldDisplayConsentIntroDialog() = false
    override fun displayCmpIntroDialog(activity: FragmentActivity) = Unit
    override fun displayCmpSettingsDialog(activity: FragmentActivity) = Unit
}
