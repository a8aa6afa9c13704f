/*
 * Screen-reader helpers: a check for an enabled touch-exploring screen reader, announcements sent
 * through the system AccessibilityManager, and two View extensions that install an accessibility
 * delegate to change the role a screen reader speaks. Each extension replaces any delegate the
 * view had before.
 */
package se.synenia.media.reader.talkbackmanager

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.SyneniaReaderApplication

/** Screen reader state and spoken announcements. */
object TalkbackManager {
    fun isScreenReaderEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Enabled alone is true for any accessibility service; requiring touch exploration narrows
        // it to screen readers that explore by touch.
        return manager.isEnabled && manager.isTouchExplorationEnabled
    }

    /** Has an enabled screen reader speak the message. */
    fun talkback(message: String) {
        // Uses the application context, so it can be called with no view or activity at hand.
        val context = SyneniaReaderApplication.getContext()
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // sendAccessibilityEvent throws when accessibility is off, hence the early return.
        if (!manager.isEnabled) return
        @Suppress("DEPRECATION")
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        event.text.add(message)
        manager.sendAccessibilityEvent(event)
    }
}

/** Makes screen readers present the view as a button. */
fun View.applyButtonRole() {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Reporting the Button class name makes screen readers speak the view as a button.
            info.className = Button::class.java.name
        }
    })
}

/** Makes screen readers present the view as a tab. */
fun View.applyTabRole() {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // The role description replaces the spoken class with the localized tab role.
            info.roleDescription = host.context.getString(R.string.accessibility_role_tab_uikit)
        }
    })
}
