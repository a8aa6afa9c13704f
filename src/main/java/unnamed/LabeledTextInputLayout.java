/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.content.Context;

import com.google.android.material.textfield.TextInputLayout;

/** A text input layout with the label, counter and end icon parts that the Material version of this build keeps private. */
public class LabeledTextInputLayout extends TextInputLayout {
    public boolean L0;
    public AccessibilityLabelHolder s;
    public CounterHolder A;
    public EndIconHost t;
    public CharSequence counterOverflowDescription;

    public LabeledTextInputLayout(Context context) {
        super(context);
    }

    public CharSequence getCounterOverflowDescription() {
        return counterOverflowDescription;
    }
}
