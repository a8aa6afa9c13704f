/*
 * Adapts a single callback to the `TabLayout` tab listener interface, forwarding only tab
 * selections.
 */
package se.synenia.media.reader.screens.mycontent

import com.google.android.material.tabs.TabLayout

class TabSelectListener(val selectCallback: (TabLayout.Tab) -> Unit) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        selectCallback(tab)
    }
    /**
     * Unselect and reselect events are ignored on purpose.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
