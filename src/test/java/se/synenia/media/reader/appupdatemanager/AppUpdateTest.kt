/*
 * Checks the app's update handling in three steps: the migration run after an upgrade, the store's
 * in-app update offer, and the rating request after repeated starts. The before hook loads the app
 * config for every test. The after hook puts the store's available version code back to 0, because
 * that value is static and would otherwise carry into later tests. The store's update and review
 * managers used here expose startedFlows and launchedFlows, which the test reads to see which
 * flows began.
 */
package se.synenia.media.reader.appupdatemanager

import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.review.ReviewManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.appupdatemanager.storage.AppUpdateManagerStorage
import se.synenia.media.reader.apprating.AppRatingActivity
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory

/**
 * A plain fragment activity marked as an AppRatingActivity; the test only creates it and counts
 * the review flows that follow.
 */
class RatingHostActivity : FragmentActivity(), AppRatingActivity

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        ConfigurationRepositoryFactory.repo.refreshAppConfig(false).blockingGet()
    }

    @After
    fun stop() {
        AppUpdateManagerFactory.availableVersionCode = 0
    }

    @Test
    fun migratesAfterAnUpgradeOffersTheStoresUpdateAndAsksForARating() {
        // A fresh install has nothing to migrate; an upgrade from a version before migration 1 marks the config stale, once.
        val repo = ConfigurationRepositoryFactory.repo
        val storage = AppUpdateManagerStorage(app)
        val migration = GlobalContext.get().get<AppUpdateManager>()
        assertFalse(migration.migrateIfNeeded())
        // Stored migration version 0 and a lastUpdateTime of 1000 make the install look upgraded;
        // isStale is cleared first so that only the migration can set it.
        storage.setAppMigrationVersion(0)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).lastUpdateTime = 1000L
        repo.configurationCache.isStale = false
        assertTrue(migration.migrateIfNeeded())
        assertTrue(repo.configurationCache.isStale)
        // A second call returns false: the migration runs once.
        assertFalse(migration.migrateIfNeeded())

        // The start page asks the store: the installed version is no update, a newer version starts the flexible update.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Equal to the installed version code, so no flow starts.
        AppUpdateManagerFactory.availableVersionCode = se.synenia.media.reader.app.BuildConfig.VERSION_CODE
        SyneniaUpgradeManager(activity).registerAppUpdater()
        assertTrue(com.google.android.play.core.appupdate.AppUpdateManager.startedFlows.isEmpty())
        // One above the installed version code, so a single flexible flow starts.
        AppUpdateManagerFactory.availableVersionCode = se.synenia.media.reader.app.BuildConfig.VERSION_CODE + 1
        SyneniaUpgradeManager(activity).registerAppUpdater()
        assertEquals(listOf(AppUpdateType.FLEXIBLE), com.google.android.play.core.appupdate.AppUpdateManager.startedFlows)

        // The app's rating manager, on the config's frequent rating: the review is asked for on the fifth start, not again soon after.
        ReviewManager.launchedFlows.clear()
        // create alone makes each start; four of them give no review request.
        repeat(4) { Robolectric.buildActivity(RatingHostActivity::class.java).create() }
        assertTrue(ReviewManager.launchedFlows.isEmpty())
        // Two more, six in all, give exactly one request, the one asked for on the fifth start.
        repeat(2) { Robolectric.buildActivity(RatingHostActivity::class.java).create() }
        assertEquals(1, ReviewManager.launchedFlows.size)
    }
}
