/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

/** Holds a text field's counter view. */
public class CounterHolder {
    public AppCompatTextView counterTextView;
}
