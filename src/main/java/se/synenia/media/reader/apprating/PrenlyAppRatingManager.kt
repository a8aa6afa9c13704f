/*
 * Counts fresh app starts through the application's activity lifecycle and runs Play's in-app
 * review flow once the checks in onAppOpened pass. Construction registers the lifecycle callbacks,
 * so an instance counts opens from then on.
 */
package se.synenia.media.reader.apprating

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.concurrent.TimeUnit
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.model.AppConfig
import unnamed.ConfigProvider

/**
 * Asks for a store review over an AppRatingActivity when the app config's rating system allows it:
 * first after MIN_APP_OPENS fresh starts, again only every REPEAT_DAYS and with consent to the
 * recurring rating request.
 */
class PrenlyAppRatingManager(
    private val application: Application,
    private val storage: AppRatingStorage,
    private val configProvider: ConfigProvider,
) : AppRatingManager, Application.ActivityLifecycleCallbacks {
    /**
     * Epoch milliseconds, the unit lastRatingRequest is stored in.
     */
    private val clock: () -> Long = System::currentTimeMillis

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // savedInstanceState is null only on a fresh creation, so recreation, e.g. after rotation,
        // is not counted.
        if (activity is AppRatingActivity && savedInstanceState == null) onAppOpened(activity)
    }

    override fun onAppOpened(activity: Activity) {
        // Counted before any check, so opens add up even while the config disallows rating.
        storage.appOpenCount += 1
        val rating = AppConfig.RatingSystem.fromRatingType(configProvider.appConfig?.appRating)
        if (!rating.isAllowingRating || storage.appOpenCount < MIN_APP_OPENS) return
        val last = storage.lastRatingRequest
        // The first request needs neither wait nor consent; later ones need 90 days since the last
        // and consent, so a request 30 days on stops here.
        if (last != 0L && (clock() - last < TimeUnit.DAYS.toMillis(REPEAT_DAYS) ||
                !ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.RECURRING_RATING_REQUEST))) return
        // Stored before the flow runs, so a failed or unshown review still starts the 90-day wait.
        storage.lastRatingRequest = clock()
        val reviews = ReviewManagerFactory.create(activity)
        reviews.requestReviewFlow().addOnSuccessListener { reviews.launchReviewFlow(activity, it) }
    }

    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    companion object {
        const val MIN_APP_OPENS = 5
        const val REPEAT_DAYS = 90L
    }
}
