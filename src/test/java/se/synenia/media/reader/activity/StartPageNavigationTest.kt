/*
 * Runs the start page activity on the app's Koin graph to check tab switching, the back-press
 * chain, deep links by URI, the title picker shown when no title is chosen, and how an unknown
 * start page part is mapped. await is the shared wait: it drains the main looper every 20 ms until
 * its lambda returns non-null, or throws after 10 seconds, and every UI check goes through it.
 * Each UI test marks the app as started before, and sets or clears the user title, before the
 * activity is built.
 */
package se.synenia.media.reader.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import se.synenia.media.reader.R
import se.synenia.media.reader.screens.usertitlepicker.UserTitlePickerDialog
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.titlemanager.model.UserTitleSelection
import se.synenia.media.reader.utils.Preferences
import se.synenia.prenly.domain.model.startpage.StartPagePartEmpty
import unnamed.AppConfigurationMapper

/** The start page's tabs, back chain, deep links and title picker, on the app's own graph and the served config. */
@RunWith(RobolectricTestRunner::class)
class StartPageNavigationTest {
    /**
     * Returns the first non-null value of what; pairing a check with takeIf turns a false
     * condition into null, so a boolean can be awaited too.
     */
    private fun <T : Any> await(what: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        // error throws, so a condition that never holds fails the test instead of returning.
        error("timed out")
    }

    /**
     * Flattens a view tree depth-first: the view itself comes first, then each child's subtree in
     * child order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * The activity counts as started once its bottom tab bar has at least one menu item.
     */
    private fun start(): StartPageActivity {
        val activity = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()
        await { activity.requireViewById<BottomNavigationView>(R.id.tab_bar).takeIf { it.menu.size() > 0 } }
        return activity
    }

    @Test
    fun tabsOpenTheirPagesAndBackReturnsToTheFirstThenAsksToExit() {
        Preferences.setAppStartedBefore(true)
        // blockingAwait waits until the title is stored, before the activity is built.
        TitleManagerOf().setUserTitle(UserTitleSelection.SelectedTitle(1)).blockingAwait()
        val activity = start()
        val pager = activity.requireViewById<ViewPager2>(R.id.view_pager)
        val tabBar = activity.requireViewById<BottomNavigationView>(R.id.tab_bar)
        // Item id 1 leads to pager page 1, as the await checks.
        tabBar.selectedItemId = 1
        await { pager.takeIf { it.currentItem == 1 } }
        // The settings tab is pager page 5.
        activity.openSettingsTab()
        await { pager.takeIf { it.currentItem == 5 } }
        // Kept so that a dialog shown later can be told apart from any earlier one.
        val before = ShadowDialog.getLatestDialog()
        // The first back, from page 5, returns to page 0 without a new dialog; the second, on page
        // 0, shows one.
        activity.onBackPressed()
        await { pager.takeIf { it.currentItem == 0 } }
        assertTrue(ShadowDialog.getLatestDialog() === before)
        activity.onBackPressed()
        // A single idle lets the dialog posted by the back press be shown before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() !== before && ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aDeepLinkOpensItsTabOnAColdStartAndLater() {
        Preferences.setAppStartedBefore(true)
        TitleManagerOf().setUserTitle(UserTitleSelection.SelectedTitle(1)).blockingAwait()
        // A cold start with the settings URI lands on page 5; a later newIntent with my-content
        // moves the same activity to page 2.
        val controller = Robolectric.buildActivity(StartPageActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("com.example.reader://settings"))).setup()
        val pager = controller.get().requireViewById<ViewPager2>(R.id.view_pager)
        await { pager.takeIf { it.currentItem == 5 } }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("com.example.reader://my-content")))
        await { pager.takeIf { it.currentItem == 2 } }
    }

    @Test
    fun theTitlePickerOpensWhenNoTitleIsChosenAndKeepsTheChoice() {
        Preferences.setAppStartedBefore(true)
        // With no stored title, start is expected to show the picker.
        TitleManagerOf().clearData()
        val activity = start()
        // fragments holds the picker before its view exists; the wait returns only once the view
        // is non-null.
        val picker = await { activity.supportFragmentManager.fragments.firstOrNull { it is UserTitlePickerDialog }?.view }
        val item = await { views(picker).firstOrNull { it is TextView && it.text == "Town Bulletin" } }
        item.performClick()
        // takeIf keeps true and turns false into null, so this waits until no picker fragment
        // remains.
        await { activity.supportFragmentManager.fragments.none { it is UserTitlePickerDialog }.takeIf { it } }
        // The cast fails if the stored selection is not a chosen title; the picked entry has id 3.
        assertEquals(3, (TitleManagerOf().userTitle as UserTitleSelection.SelectedTitle).titleId)
    }

    @Test
    fun aPartOfAnUnknownKindIsEmpty() {
        // An unrecognised part type maps to an empty part, whatever fields it carries.
        assertTrue(AppConfigurationMapper.toStartPagePart("newsletter-signup", mapOf("header" to "x")) is StartPagePartEmpty)
    }

    /**
     * Resolves the TitleManager from the global Koin graph on every call; the suppression allows
     * the capitalised name.
     */
    @Suppress("FunctionName")
    private fun TitleManagerOf(): TitleManager = GlobalContext.get().get()
}
