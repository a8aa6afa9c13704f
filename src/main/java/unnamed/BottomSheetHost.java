/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** A bottom sheet dialog's behavior, container and edge-to-edge listener. */
public abstract class BottomSheetHost {
    public InsetsListener insetsListener;
    public BottomSheetBehavior behavior;
    public View sheetContainer;

    public abstract Window getWindow();
}
