/*
 * Wraps the Usercentrics SDK as a ConsentManagementModule. Construction starts the SDK with the
 * config's settings id and every service id named for any feature. When the SDK reports ready, the
 * module stores whether consent must be collected and emits READY. Feature checks and the consent
 * report read the SDK's current consents. A choice in either banner layer clears the collect flag
 * and emits CONSENT_CHANGED.
 */
package se.synenia.media.reader.consentmanagement.usercentrics

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsOptions
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import se.synenia.media.reader.consentmanagement.ConsentManagementModule
import se.synenia.media.reader.consentmanagement.ConsentManagementModule.CmpModuleStatus
import se.synenia.media.reader.consentmanagement.ConsentManagementReport
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.UsercentricsCmp

/** Usercentrics: a feature runs when every service the config names for it has consent. */
class UsercentricsCmpModule(context: Context, private val cmp: UsercentricsCmp) : ConsentManagementModule {
    /**
     * A BehaviorSubject replays the latest status to new subscribers; before the ready callback it
     * has none to replay.
     */
    private val status = BehaviorSubject.create<CmpModuleStatus>()
    /**
     * Stays true until the ready callback sets it or the user makes a choice in a banner.
     */
    private var shouldCollectConsent = true

    init {
        // flatten().toSet() merges the per-feature id lists, so a service named for several
        // features is passed once.
        Usercentrics.initialize(context, UsercentricsOptions(cmp.config.settingsId), cmp.config.serviceIdsByFeature.values.flatten().toSet())
        Usercentrics.isReady {
            shouldCollectConsent = it.shouldCollectConsent
            status.onNext(CmpModuleStatus.READY)
        }
    }

    override val isCmpEnabled = true

    override val consentReport: ConsentManagementReport
        get() = ConsentManagementReport(MODULE_TYPE, null, serviceConsents(), null, null)

    private fun serviceConsents() = Usercentrics.getConsents().associate { it.templateId to it.status }

    override fun statusChanges(): Observable<CmpModuleStatus> = status.hide()

    override fun hasConsentForFeature(feature: Cmp.Feature): Boolean {
        // A feature missing from the config is never allowed; an empty id list passes, since all()
        // over no ids is true.
        val ids = cmp.config.serviceIdsByFeature[feature] ?: return false
        val consents = serviceConsents()
        // A service with no consent entry counts as not granted; for example, ids [a, b] with
        // consents {a=true} give false.
        return ids.all { consents[it] == true }
    }

    override fun shouldDisplayConsentIntroDialog() = shouldCollectConsent

    override fun displayCmpIntroDialog(activity: FragmentActivity) = UsercentricsBanner(activity).showFirstLayer(::onChoice)

    override fun displayCmpSettingsDialog(activity: FragmentActivity) = UsercentricsBanner(activity).showSecondLayer(::onChoice)

    private fun onChoice() {
        shouldCollectConsent = false
        status.onNext(CmpModuleStatus.CONSENT_CHANGED)
    }

    companion object {
        const val MODULE_TYPE = "usercentrics"
    }
}
