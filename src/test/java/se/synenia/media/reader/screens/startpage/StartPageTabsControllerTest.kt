/*
 * Checks how StartPageTabsController fills a BottomNavigationView from tab models, naming each tab
 * by its lowercased type so the menu titles show which tabs got a slot.
 */
package se.synenia.media.reader.screens.startpage

import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.synenia.media.reader.R
import se.synenia.media.reader.config.ColorStringValueWithDefaultColorResource
import se.synenia.media.reader.screens.startpage.model.startPageTabPagesFromDomainModels
import se.synenia.prenly.domain.model.startpage.TabPage

@RunWith(RobolectricTestRunner::class)
class StartPageTabsControllerTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_PrenlyReader)

    /**
     * Each tab gets the house icon.
     */
    private fun tabs(vararg types: TabPage.TabPageType) = startPageTabPagesFromDomainModels(
        types.map { TabPage(TabPage.Icon.Predefined.HOUSE, it.name.lowercase(), it) }, context,
    )

    /**
     * Takes the first count tab types in declaration order, with fixed colours.
     */
    private fun model(count: Int) = StartPageModel.Success.TabPagesModel(
        tabs(*TabPage.TabPageType.entries.take(count).toTypedArray()),
        ColorStringValueWithDefaultColorResource("#FFFFFF", R.color.white),
        ColorStringValueWithDefaultColorResource("#1A4D80", R.color.white),
    )

    @Test
    fun fewTabsFillTheBarAndManyGetAMoreMenu() {
        val bar = BottomNavigationView(context)
        val selected = ArrayList<TabId>()
        val controller = StartPageTabsController(context, bar, { selected += it }, {})

        controller.setupTabBar(model(4))
        // Four tabs fit and keep their order.
        assertEquals(listOf("start", "archive", "my_content", "title_page"), (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() })

        controller.setupTabBar(model(7))
        // Seven tabs cap the menu at maxItemCount, and the last slot becomes the more item.
        assertEquals(bar.maxItemCount, bar.menu.size())
        assertEquals(context.getString(R.string.more), bar.menu.getItem(bar.maxItemCount - 1).title.toString())
        // Selecting item id 1 reports ARCHIVE, the second tab, through the callback.
        bar.selectedItemId = 1
        assertEquals(listOf("ARCHIVE"), selected)
        // Tab index 6 lies beyond the bar's slots, so checking it checks the more item.
        controller.checkMenuItem(6)
        assertEquals(true, bar.menu.getItem(bar.maxItemCount - 1).isChecked)
    }
}
