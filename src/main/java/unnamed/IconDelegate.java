/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/** The behaviour of a text field's end icon, including its accessibility. */
public interface IconDelegate {
    void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfoCompat info);

    void onPopulateAccessibilityEvent(AccessibilityEvent event);
}
