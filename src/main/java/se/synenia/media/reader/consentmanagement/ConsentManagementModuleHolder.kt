package se.synenia.media.reader.consentmanagement

import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.model.AppConfigResult
import unnamed.SupportLogger

/**
 * The consent platform of the current app config. Until a config is known there is no module: the
 * status stream is silent and no feature has consent.
 */
object ConsentManagementModuleHolder {
    private var status = BehaviorSubject.create<ConsentManagementModule.CmpModuleStatus>()
    private var factory: ConsentManagementModuleFactory? = null
    private var configSubscription: Disposable? = null
    private var moduleSubscription: Disposable? = null
    private var cmp: Cmp? = null

    @Volatile
    private var module: ConsentManagementModule? = null

    /** Follows the app config's consent platform from now on; the stored config counts first. */
    fun init(factory: ConsentManagementModuleFactory): ConsentManagementModuleHolder {
        this.factory = factory
        val repo = ConfigurationRepositoryFactory.repo
        configSubscription?.dispose()
        configSubscription = Maybe.fromCallable { repo.appConfig }.toObservable()
            .concatWith(repo.subject.ofType(AppConfigResult.Success::class.java).map { it.appConfig })
            .subscribeOn(Schedulers.io())
            .subscribe({ setCmp(it.cmp) }, { SupportLogger.logError(it) })
        return this
    }

    @Synchronized
    private fun setCmp(cmp: Cmp?) {
        if (module != null && sameCmp(this.cmp, cmp)) return
        this.cmp = cmp
        val newModule = factory!!.create(cmp)
        module = newModule
        moduleSubscription?.dispose()
        moduleSubscription = newModule.statusChanges().subscribe(status::onNext) { SupportLogger.logError(it) }
    }

    private fun sameCmp(a: Cmp?, b: Cmp?) = a?.javaClass == b?.javaClass && a?.versionHash == b?.versionHash

    /** The current status, then each change; silent until a config is known. */
    @JvmStatic
    fun subscribeForConsentModuleStatusChanges(): Observable<ConsentManagementModule.CmpModuleStatus> = status.hide()

    @JvmStatic
    fun hasConsentForFeature(feature: Cmp.Feature): Boolean =
        module?.hasConsentForFeature(feature) == true

    val consentReport: ConsentManagementReport
        @JvmName("consentReport") get() = (module ?: NoCmpModule).consentReport

    @JvmStatic
    fun getConsentReport(): ConsentManagementReport = consentReport

    @JvmStatic
    fun isCmpEnabled(): Boolean = module?.isCmpEnabled == true

    @JvmStatic
    fun shouldDisplayConsentIntroDialog(): Boolean = module?.shouldDisplayConsentIntroDialog() == true

    /** Callers may be on any thread (the web page's bridge is on an IO thread): the dialogs open on the main one. */
    @JvmStatic
    fun displayCmpIntroDialog(activity: FragmentActivity) = activity.runOnUiThread {
        module?.displayCmpIntroDialog(activity)
    }

    @JvmStatic
    fun displayCmpSettingsDialog(activity: FragmentActivity) = activity.runOnUiThread {
        module?.displayCmpSettingsDialog(activity)
    }
}
