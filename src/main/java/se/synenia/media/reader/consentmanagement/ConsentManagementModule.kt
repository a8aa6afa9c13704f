package se.synenia.media.reader.consentmanagement

import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Observable
import se.synenia.prenly.domain.consentmanagement.Cmp

/** One consent platform: what the user consented to, and its dialogs. */
interface ConsentManagementModule {
    /** The platform's status: ready once it knows the consent, then once for each change. */
    enum class CmpModuleStatus { READY, CONSENT_CHANGED }

    val isCmpEnabled: Boolean
    val consentReport: ConsentManagementReport

    fun statusChanges(): Observable<CmpModuleStatus>
    fun hasConsentForFeature(feature: Cmp.Feature): Boolean
    fun shouldDisplayConsentIntroDialog(): Boolean
    fun displayCmpIntroDialog(activity: FragmentActivity)
    fun displayCmpSettingsDialog(activity: FragmentActivity)
}

/** Makes the module for the config's consent platform; null is no platform. */
fun interface ConsentManagementModuleFactory {
    fun create(cmp: Cmp?): ConsentManagementModule
}
