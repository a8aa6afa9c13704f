/*
 * Implements consent with the app's own dialog and PrenlyConsentStorage rather than an external
 * SDK. The dialog's answer goes through saveConsent into storage, together with the config's
 * versionHash and the clock's time. Every query re-reads storage and checks hasValidConsent, so a
 * changed config version or an expiry makes the consent lapse without any event.
 */
package se.synenia.media.reader.consentmanagement.prenly

import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import se.synenia.media.reader.consentmanagement.ConsentManagementModule
import se.synenia.media.reader.consentmanagement.ConsentManagementModule.CmpModuleStatus
import se.synenia.media.reader.consentmanagement.ConsentManagementReport
import se.synenia.media.reader.consentmanagement.PrenlyConsentStorage
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpSettingsDialog
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.PrenlyCmp

/**
 * The app's own consent platform. A consent counts while it answers the config's version and has not
 * expired: after consentExpiresIn days, or fullyRejectedConsentExpiresIn days when only the mandatory
 * purposes were accepted. Without one, only the mandatory purposes are granted.
 */
class PrenlyCmpModule(
    private val cmp: PrenlyCmp,
    private val storage: PrenlyConsentStorage,
    private val clock: () -> Long = System::currentTimeMillis,
) : ConsentManagementModule {
    /**
     * Starts at READY, since there is nothing to load.
     */
    private val status = BehaviorSubject.createDefault(CmpModuleStatus.READY)

    override val isCmpEnabled = true

    /**
     * Reports only the optional purposes; without a valid consent the map is empty rather than all
     * false.
     */
    override val consentReport: ConsentManagementReport
        get() = ConsentManagementReport(
            MODULE_TYPE,
            null,
            null,
            if (hasValidConsent()) Cmp.Purpose.entries.filterNot { it.mandatory }.associateWith { it in grantedPurposes() } else emptyMap(),
            null,
        )

    override fun statusChanges(): Observable<CmpModuleStatus> = status.hide()

    /**
     * A feature runs when any granted purpose, mandatory ones included, lists it.
     */
    override fun hasConsentForFeature(feature: Cmp.Feature) =
        grantedPurposes().any { cmp.featureByPurpose.features[it].orEmpty().contains(feature) }

    override fun shouldDisplayConsentIntroDialog() = !hasValidConsent()

    override fun displayCmpIntroDialog(activity: FragmentActivity) = show(activity, true)

    override fun displayCmpSettingsDialog(activity: FragmentActivity) = show(activity, false)

    private fun show(activity: FragmentActivity, intro: Boolean) {
        PrenlyCmpSettingsDialog(activity, cmp, grantedPurposes(), intro, ::saveConsent).show()
    }

    /** Keeps the purposes the user accepted (the mandatory ones always) and tells the listeners. */
    fun saveConsent(accepted: Set<Cmp.Purpose>) {
        // The mandatory purposes are added to whatever was accepted, and the time comes from
        // clock, so expiry is measured from this moment.
        storage.save(cmp.versionHash, accepted + Cmp.Purpose.entries.filter { it.mandatory }, clock())
        status.onNext(CmpModuleStatus.CONSENT_CHANGED)
    }

    private fun grantedPurposes(): Set<Cmp.Purpose> =
        Cmp.Purpose.entries.filter { it.mandatory }.toSet() + if (hasValidConsent()) storage.grantedPurposes else emptySet()

    /**
     * Example: with consentExpiresIn 30 and savedAt T, the consent is valid until T plus
     * 2,592,000,000 ms. If only mandatory purposes were saved, or none,
     * fullyRejectedConsentExpiresIn is used instead. A saved versionHash that differs from the
     * config's fails before any of this.
     */
    private fun hasValidConsent(): Boolean {
        if (storage.versionHash != cmp.versionHash) return false
        val fullyRejected = storage.grantedPurposes.all { it.mandatory }
        val days = if (fullyRejected) cmp.config.fullyRejectedConsentExpiresIn else cmp.config.consentExpiresIn
        return clock() < storage.savedAt + TimeUnit.DAYS.toMillis(days.toLong())
    }

    companion object {
        const val MODULE_TYPE = "prenly"
    }
}
