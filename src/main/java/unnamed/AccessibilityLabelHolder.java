/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.view.View;

/** The view that labels a text field for accessibility, and the view used when it is hidden. */
public class AccessibilityLabelHolder {
    public View labelView;
    public View fallbackView;
}
