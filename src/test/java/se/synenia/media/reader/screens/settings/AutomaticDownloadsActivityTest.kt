/*
 * Tests the automatic-download settings screen and what it saves in Preferences. The screen has an
 * on switch, one checkbox per title and a mobile-data switch. Each test starts a Backend with a
 * Koin graph whose Repository uses it, and fills TitleCache with three titles, only the first
 * preselected. open waits until there is a row for each title. Saved values are awaited after the
 * activity is paused, stopped and destroyed, then read back by a new activity.
 */
package se.synenia.media.reader.screens.settings

import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import se.synenia.media.reader.R
import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.repository.MemoryStorage
import se.synenia.media.reader.repository.backendRepository
import se.synenia.media.reader.screens.settings.automaticdownload.AutomaticDownloadsActivity
import se.synenia.media.reader.testutil.idleUntil
import se.synenia.media.reader.testutil.testTitle
import se.synenia.media.reader.utils.Preferences
import se.synenia.prenly.domain.model.Repository
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class AutomaticDownloadsActivityTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend.start()
        stopKoin(); startKoin { modules(module { single<Repository> { backendRepository(backend, MemoryStorage()) } }) }
        TitleCache.setTitles(listOf(testTitle(1, "Morning Post", preselectedDownload = true), testTitle(2, "Weekend Magazine"),
            testTitle(3, "Town Bulletin")))
    }

    @After
    fun stop() {
        stopKoin()
        backend.stop()
    }

    /**
     * The rows arrive after setup, so the three-row wait keeps the test from reading a partly
     * built list.
     */
    private fun open(): ActivityController<AutomaticDownloadsActivity> {
        val controller = Robolectric.buildActivity(AutomaticDownloadsActivity::class.java).setup()
        idleUntil { controller.get().requireViewById<LinearLayout>(R.id.automatic_download_title_list).childCount == 3 }
        return controller
    }

    /**
     * Each title's checkbox uses the title's id as its view id, so box(1) is the Morning Post row.
     */
    private fun AutomaticDownloadsActivity.box(titleId: Int) = requireViewById<CheckBox>(titleId)

    @Test
    fun selectionAndMobileDataPersist() {
        var controller = open()
        var activity = controller.get()
        val onOff = activity.requireViewById<SwitchCompat>(R.id.automatic_download_switch)
        assertFalse(onOff.isChecked)
        // Turning the switch on checks only the preselected title 1.
        onOff.isChecked = true
        assertEquals(listOf(true, false, false), (1..3).map { activity.box(it).isChecked })
        activity.box(3).isChecked = true
        activity.requireViewById<SwitchCompat>(R.id.mobile_data_switch).isChecked = true
        controller.pause().stop().destroy()
        // Sorted because only the set is checked, not its order: titles 1 and 3 are saved, with
        // mobile data on.
        idleUntil { Preferences.getOfflineTitles().sorted() == listOf(1, 3) }
        assertTrue(Preferences.getSilentPushUseMobileData())

        controller = open()
        activity = controller.get()
        assertTrue(activity.requireViewById<SwitchCompat>(R.id.automatic_download_switch).isChecked)
        assertEquals(listOf(true, false, true), (1..3).map { activity.box(it).isChecked })

        // Off clears every row, the last one too; on again starts from the preselected titles.
        activity.requireViewById<SwitchCompat>(R.id.automatic_download_switch).isChecked = false
        assertEquals(listOf(false, false, false), (1..3).map { activity.box(it).isChecked })
        assertFalse(Preferences.getSilentPushUseMobileData())
        // Turning the switch on again checks only title 1 and drops title 3, and that single title
        // is what gets saved.
        activity.requireViewById<SwitchCompat>(R.id.automatic_download_switch).isChecked = true
        assertEquals(listOf(true, false, false), (1..3).map { activity.box(it).isChecked })
        controller.pause().stop().destroy()
        idleUntil { Preferences.getOfflineTitles() == listOf(1) }
    }

    @Test
    fun aSavedTitleThatTheListNoLongerShowsLeavesTheOthersChecked() {
        // This test replaces the titles: none is preselected, and title 3 is hidden from the
        // automatic-download list.
        TitleCache.setTitles(listOf(testTitle(1, "Morning Post"), testTitle(2, "Weekend Magazine"),
            testTitle(3, "Town Bulletin").copy(isVisibleInAutomaticDownloads = false)))
        // Titles 1 and 3 are saved beforehand. The screen then shows two rows, keeps the switch
        // on, checks title 1 and leaves title 2 unchecked.
        Preferences.setDownloadOfflineTitles(listOf(1, 3))
        val activity = Robolectric.buildActivity(AutomaticDownloadsActivity::class.java).setup().get()
        idleUntil { activity.requireViewById<LinearLayout>(R.id.automatic_download_title_list).childCount == 2 }
        assertTrue(activity.requireViewById<SwitchCompat>(R.id.automatic_download_switch).isChecked)
        assertEquals(listOf(true, false), (1..2).map { activity.box(it).isChecked })
    }
}
