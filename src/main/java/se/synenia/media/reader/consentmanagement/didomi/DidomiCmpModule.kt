/*
 * Adapts the Didomi SDK to ConsentManagementModule. The Didomi instance is initialized on
 * construction with the config's API key and notice id, and its callbacks feed the status stream.
 * Feature checks combine the app's purpose-to-feature map with Didomi's consent for each purpose
 * and each vendor.
 */
package se.synenia.media.reader.consentmanagement.didomi

import android.app.Application
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import se.synenia.media.reader.consentmanagement.ConsentManagementModule
import se.synenia.media.reader.consentmanagement.ConsentManagementModule.CmpModuleStatus
import se.synenia.media.reader.consentmanagement.ConsentManagementReport
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.DidomiCmp

/** Didomi: a feature runs when a purpose that enables it is granted and all its vendors are. */
class DidomiCmpModule(application: Application, private val cmp: DidomiCmp) : ConsentManagementModule {
    private val didomi = Didomi.getInstance()
    /**
     * The subject has no start value, so subscribers hear nothing until Didomi is ready. After
     * that they get READY, plus a CONSENT_CHANGED for every Didomi event.
     */
    private val status = BehaviorSubject.create<CmpModuleStatus>()

    init {
        didomi.initialize(application, DidomiInitializeParameters(cmp.config.apiKey, cmp.config.noticeId))
        didomi.addEventListener { status.onNext(CmpModuleStatus.CONSENT_CHANGED) }
        didomi.onReady { status.onNext(CmpModuleStatus.READY) }
    }

    override val isCmpEnabled = true

    /**
     * Purposes are reported by their Didomi ids and vendors as services; a vendor listed under
     * several features appears once.
     */
    override val consentReport: ConsentManagementReport
        get() = ConsentManagementReport(
            MODULE_TYPE,
            cmp.config.purposeIds.values.associateWith(didomi::getUserConsentStatusForPurpose),
            cmp.config.vendorIdsByFeature.values.flatten().associateWith(didomi::getUserConsentStatusForVendor),
            null,
            null,
        )

    override fun statusChanges(): Observable<CmpModuleStatus> = status.hide()

    /**
     * For example, a feature enabled by a granted purpose is still denied if one of its vendors is
     * refused; a feature with no vendors listed needs only the purpose.
     */
    override fun hasConsentForFeature(feature: Cmp.Feature): Boolean =
        cmp.featureByPurpose.features.any { (purpose, features) -> feature in features && isGranted(purpose) } &&
            cmp.config.vendorIdsByFeature[feature].orEmpty().all(didomi::getUserConsentStatusForVendor)

    /**
     * Mandatory purposes count as granted without asking Didomi; a purpose with no Didomi id is
     * not granted.
     */
    private fun isGranted(purpose: Cmp.Purpose) =
        purpose.mandatory || cmp.config.purposeIds[purpose]?.let(didomi::getUserConsentStatusForPurpose) == true

    override fun shouldDisplayConsentIntroDialog() = didomi.shouldConsentBeCollected()

    override fun displayCmpIntroDialog(activity: FragmentActivity) = didomi.showNotice(activity)

    override fun displayCmpSettingsDialog(activity: FragmentActivity) = didomi.showPreferences(activity)

    companion object {
        const val MODULE_TYPE = "didomi"
    }
}
