/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.view.View;

/** Maps the XML visibility values (visible, invisible, gone) to View visibilities. */
public final class VisibilityFlags {
    public static final int[] VALUES = {View.VISIBLE, View.INVISIBLE, View.GONE};
}
