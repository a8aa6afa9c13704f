/*
 * Adapts the Sourcepoint library to ConsentManagementModule and acts as the library's client
 * itself. Consent stays unknown until a message or privacy manager loaded through consentLib calls
 * onConsentReady, which stores the consents and emits CONSENT_CHANGED. Until then the intro dialog
 * is wanted and only mandatory purposes count.
 */
package se.synenia.media.reader.consentmanagement.sourcepoint

import androidx.fragment.app.FragmentActivity
import com.sourcepoint.cmplibrary.SPConsents
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import se.synenia.media.reader.consentmanagement.ConsentManagementModule
import se.synenia.media.reader.consentmanagement.ConsentManagementModule.CmpModuleStatus
import se.synenia.media.reader.consentmanagement.ConsentManagementReport
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.SourcepointCmp

/**
 * Sourcepoint: its consent arrives when its message is loaded in an activity. A purpose is granted when
 * all the Sourcepoint purposes mapped to it are; a feature runs when a granted purpose enables it.
 */
class SourcepointCmpModule(private val cmp: SourcepointCmp) : ConsentManagementModule, SpClient {
    /**
     * Starts at READY; later changes come only from onConsentReady.
     */
    private val status = BehaviorSubject.createDefault(CmpModuleStatus.READY)
    private var consents: SPConsents? = null

    override val isCmpEnabled = true

    /**
     * Lists every Sourcepoint purpose id in the config, each false until consents arrive.
     */
    override val consentReport: ConsentManagementReport
        get() = ConsentManagementReport(
            MODULE_TYPE,
            allPurposeIds().associateWith { consents?.grantedPurposeIds.orEmpty().contains(it) },
            null,
            null,
            consents?.tcString,
        )

    override fun statusChanges(): Observable<CmpModuleStatus> = status.hide()

    override fun hasConsentForFeature(feature: Cmp.Feature): Boolean =
        cmp.featureByPurpose.features.any { (purpose, features) -> feature in features && isGranted(purpose) }

    /**
     * For example, a purpose mapped to two ids is granted only when both are among the granted
     * ids. An empty id list grants nothing to a non-mandatory purpose, because containsAll on an
     * empty list would be true.
     */
    private fun isGranted(purpose: Cmp.Purpose) = purpose.mandatory ||
        cmp.config.purposeIds[purpose]?.let { ids -> ids.isNotEmpty() && consents?.grantedPurposeIds.orEmpty().containsAll(ids) } == true

    private fun allPurposeIds() = cmp.config.purposeIds.values.flatten().toSet()

    override fun shouldDisplayConsentIntroDialog() = consents == null

    override fun displayCmpIntroDialog(activity: FragmentActivity) = consentLib(activity).loadMessage()

    override fun displayCmpSettingsDialog(activity: FragmentActivity) =
        consentLib(activity).loadPrivacyManager(cmp.config.privacyManagerId)

    /**
     * A new library object is built on each call with the activity and every mapped purpose id,
     * and this module is passed as its SpClient.
     */
    private fun consentLib(activity: FragmentActivity) = with(cmp.config) {
        SpConsentLib(activity, accountId, propertyId, propertyName, allPurposeIds(), this@SourcepointCmpModule)
    }

    /**
     * Each new consent replaces the last one.
     */
    override fun onConsentReady(consents: SPConsents) {
        this.consents = consents
        status.onNext(CmpModuleStatus.CONSENT_CHANGED)
    }

    companion object {
        const val MODULE_TYPE = "sourcepoint"
    }
}
