/*
 * Builds the start page's bottom tab bar from a TabPagesModel and routes clicks to the selected
 * and reselected callbacks, passing each tab page's id. setupTabBar must run before checkMenuItem
 * or any click handling: it clears and refills both the bar menu and the overflow popup menu and
 * fills tabIndexToTabPageId, which every handler uses to resolve an item. Overflow entries are
 * styled by hand. The code sets their icon tint and title span from per-state color maps, and
 * setupTabBar fills those maps only when the overflow is in use.
 */
package se.synenia.media.reader.screens.startpage

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.SpannableString
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.google.android.material.bottomnavigation.BottomNavigationView

import se.synenia.media.reader.R
import se.synenia.media.reader.config.ColorStringValueWithDefaultColorResource
import se.synenia.media.reader.screens.startpage.model.TabPage

import unnamed.IconTintMenuItem
import unnamed.OverflowPopupMenu
import unnamed.getDrawable2
import unnamed.resolveColor

/**
 * Controls the tabs of the start page shown in a [BottomNavigationView].
 *
 * When there are more tab pages than the bar can show, the last slot becomes a "more" item that
 * opens an overflow popup menu holding the remaining pages.
 */
class StartPageTabsController(
    private val context: Context,
    private val tabBar: BottomNavigationView,
    private val onTabSelected: (TabId) -> Unit,
    private val onTabReselected: (TabId) -> Unit
) {
    /**
     * Color for unchecked items, used both in the bar's color list and as the fallback when a
     * state has no color of its own.
     */
    private val itemDeselectedColor = context.resolveColor(R.color.tabbarNonselectedItemTextDefault)

    // Overflow icon of the current theme, falling back to the default overflow drawable
    private val overflowTabIcon: Drawable? = context.obtainStyledAttributes(
        null,
        intArrayOf(R.attr.srcCompat, android.R.attr.src).sortedArray(),
        R.attr.actionOverflowButtonStyle,
        R.style.Widget_AppCompat_ActionButton_Overflow
    ).let { attributes ->
        runCatching {
            // obtainStyledAttributes expects its attribute array sorted, hence sortedArray above.
            // Any exception while reading becomes null, which selects the fallback drawable. The
            // attributes are recycled whether or not reading succeeded.
            attributes.getDrawable(attributes.getIndex(0)) ?: attributes.getDrawable(attributes.getIndex(1))
        }.getOrNull().also { attributes.recycle() }
    } ?: getDrawable2(context, R.drawable.abc_ic_menu_overflow_material)

    /**
     * Keyed by the STATE_CHECKED and STATE_UNCHECKED array instances themselves. IntArray keys
     * compare by identity, so lookups must pass those same companion arrays.
     */
    private val overflowTabIconStateTint = HashMap<IntArray, ColorStateList>()
    private val overflowTabTextStateTint = HashMap<IntArray, ForegroundColorSpan>()
    /**
     * Icons are forced on through both the helper and its popup; the popup is reached through ?.
     * so a null popup is skipped.
     */
    private val overflowPopupMenu: OverflowPopupMenu = OverflowPopupMenu(context, tabBar).also{
        it.helper.forceShowIcon = true
        it.helper.popup?.setForceShowIcon(true)
    }

    /**
     * Maps item id, which equals the page's index in the model, to the page. ID_MENU_MORE is never
     * stored, so lookups for it find nothing.
     */
    private val tabIndexToTabPageId = HashMap<Int, TabPage>()

    init {
        tabBar.setOnItemSelectedListener(::handleTabOrMoreSelected)
        tabBar.setOnItemReselectedListener(::handleTabOrMoreReselected)
        overflowPopupMenu.setOnMenuItemClickListener { item ->
            val handled = if (item.isChecked) handleTabReselected(item) else handleTabSelected(item)
            if (handled) {
                // Checks the clicked entry and unchecks all others, restyling only the entries
                // whose state changes.
                checkOverflowMenuItemById(overflowPopupMenu, item.itemId)
            }
            handled
        }
    }

    private fun addTabBarItem(
        menu: Menu,
        tabPage: TabPage,
        tabIndex: Int
    ): MenuItem {
        tabIndexToTabPageId[tabIndex] = tabPage
        val tabName = tabPage.name ?: context.getString(tabPage.fallbackNameResourceId)
        // Id and order both equal the index, so items keep the model's order and the id finds the
        // page in tabIndexToTabPageId.
        return menu.add(0 /* groupId */, tabIndex /* itemId */, tabIndex /* order */, tabName).apply {
            icon = getDrawable2(context, tabPage.icon)
        }
    }

    private fun applyOverflowMenuItemState(item: MenuItem, state: IntArray) {
        // getValue throws if setupTabBar has not filled this state, which happens only on the
        // overflow path.
        val tint = overflowTabIconStateTint.getValue(state)
        // The tint goes through IconTintMenuItem on any API level; otherwise it is set only on API
        // 26 and up, where MenuItem exposes iconTintList.
        if (item is IconTintMenuItem) {
            item.iconTintList = tint
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            item.iconTintList = tint
        }
        val title = item.title
        item.title = when {
            title != null -> {
                (if (title is SpannableString) title else SpannableString(title)).also { ss ->
                    ss.getSpans(0, ss.length, Any::class.java).forEach { ss.removeSpan(it) }
                    ss.setSpan(
                        overflowTabTextStateTint.getValue(state), 0, ss.length, SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            else -> null
        }
    }

    private fun checkOverflowMenuItem(
        item: MenuItem,
        checked: Boolean
    ) {
        // Skips the restyle when the item is already in the requested state.
        if (item.isChecked == checked) {
            return
        } else {
            item.isChecked = checked
            applyOverflowMenuItemState(item, if (checked) STATE_CHECKED else STATE_UNCHECKED)
        }
    }

    private fun checkOverflowMenuItemById(
        helper: OverflowPopupMenu,
        itemId: Int
    ) {
        val menu = helper.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            checkOverflowMenuItem(item, item.itemId == itemId)
        }
    }

    private fun createTabBarItemColor(
        tabBarSelectedTextColor: ColorStringValueWithDefaultColorResource
    ): ColorStateList {
        // With a selected color X, checked items get X and all others get itemDeselectedColor.
        val color = tabBarSelectedTextColor.resolveColor(context)
        return ColorStateList(
            arrayOf(STATE_CHECKED, STATE_UNCHECKED),
            intArrayOf(color, itemDeselectedColor)
        )
    }

    private fun handleTabOrMoreReselected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        ID_MENU_MORE -> {
            val helper = overflowPopupMenu.helper
            when {
                helper.isShowing -> {}
                else -> {
                    helper.show()
                }
            }
            // The reselected listener discards this return value; the only effect is opening the
            // popup if it is closed.
            false
        }
        else -> handleTabReselected(menuItem)
    }

    private fun handleTabOrMoreSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        ID_MENU_MORE -> {
            val helper = overflowPopupMenu.helper
            when {
                helper.isShowing -> {}
                else -> {
                    helper.show()
                }
            }
            // Returning false keeps More from becoming the selected bar item.
            false
        }
        else -> handleTabSelected(menuItem)
    }

    /**
     * Returns true only when the id maps to a page, after invoking the callback with that page's
     * id.
     */
    private fun handleTabReselected(menuItem: MenuItem): Boolean = tabIndexToTabPageId[menuItem.itemId]?.let {
        onTabReselected(it.id)
    } != null

    private fun handleTabSelected(menuItem: MenuItem): Boolean = tabIndexToTabPageId[menuItem.itemId]?.let {
        onTabSelected(it.id)
    } != null

    private fun uncheckAllOverflowMenuItems(helper: OverflowPopupMenu) {
        val menu = helper.menu
        for (i in 0 until menu.size()) {
            checkOverflowMenuItem(menu.getItem(i), checked = false)
        }
    }

    /**
     * position is a model index. With maxItemCount 5 and 7 pages, bar slots 0 to 3 hold pages 0 to
     * 3 and slot 4 holds More. Position 5 checks More plus overflow entry 5, while position 2
     * checks bar item 2 and clears the overflow.
     */
    fun checkMenuItem(position: Int) {
        when {
            tabIndexToTabPageId.count() > tabBar.maxItemCount && position >= tabBar.maxItemCount - 1 -> {
                tabBar.menu.getItem(tabBar.maxItemCount - 1).isChecked = true
                checkOverflowMenuItemById(overflowPopupMenu, position)
            }
            else -> {
                tabBar.menu.getItem(position).isChecked = true
                uncheckAllOverflowMenuItems(overflowPopupMenu)
            }
        }
        val helper = overflowPopupMenu.helper
        // The popup is closed after any selection change so it does not stay open.
        if (helper.isShowing) {
            helper.popup.dismiss()
        }
    }

    fun setupTabBar(tabPagesModel: StartPageModel.Success.TabPagesModel) {
        val menu = tabBar.menu
        // Everything is reset, so repeated calls replace the previous tabs instead of appending to
        // them.
        menu.clear()
        val helper = overflowPopupMenu.helper
        if (helper.isShowing) {
            helper.popup.dismiss()
        }
        overflowPopupMenu.menu.clear()
        tabIndexToTabPageId.clear()
        overflowTabIconStateTint.clear()
        overflowTabTextStateTint.clear()
        val tabBarItemTextColor = createTabBarItemColor(tabPagesModel.tabBarSelectedTextColor)
        when {
            // When all pages fit there is no More item and the overflow color maps stay empty.
            tabPagesModel.tabPages.size <= tabBar.maxItemCount -> {
                tabPagesModel.tabPages.forEachIndexed { index, tabPage ->
                    addTabBarItem(menu, tabPage, index)
                }
            }
            else -> {
                for (it in arrayOf(STATE_CHECKED, STATE_UNCHECKED)) {
                    // Resolves a fixed color per state from the bar's list, so overflow items
                    // match the bar's checked and unchecked colors.
                    val color = tabBarItemTextColor.getColorForState(it, itemDeselectedColor)
                    overflowTabIconStateTint[it] = ColorStateList.valueOf(color)
                    overflowTabTextStateTint[it] = ForegroundColorSpan(color)
                }
                tabPagesModel.tabPages.forEachIndexed { index, tabPage ->
                    val displayInTabBar = index < tabBar.maxItemCount - 1
                    val displayMenu = if (displayInTabBar) menu else overflowPopupMenu.menu
                    val item = addTabBarItem(displayMenu, tabPage, index)
                    if (!displayInTabBar) {
                        applyOverflowMenuItemState(item, STATE_UNCHECKED)
                    }
                }
                // Order maxItemCount - 1 places More after the bar's tab items.
                menu.add(0 /* groupId */, ID_MENU_MORE /* itemId */, tabBar.maxItemCount - 1 /* order */, R.string.more).apply {
                    icon = overflowTabIcon
                }
            }
        }
        tabBar.visibility = View.VISIBLE
        tabBar.setBackgroundColor(tabPagesModel.tabBarBackgroundColor.resolveColor(context))
        // The same color list drives both item text and icon tint.
        tabBar.itemTextColor = tabBarItemTextColor
        tabBar.itemIconTintList = tabBarItemTextColor
    }

    private companion object {
        /**
         * Int.MIN_VALUE cannot collide with tab ids, which are non-negative indices.
         */
        private const val ID_MENU_MORE = Int.MIN_VALUE

        private val STATE_CHECKED = intArrayOf(android.R.attr.state_checked)
        /**
         * A negated attribute matches when the state is absent, that is, when the item is
         * unchecked.
         */
        private val STATE_UNCHECKED = intArrayOf(-android.R.attr.state_checked)
    }
}
