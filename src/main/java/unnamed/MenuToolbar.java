/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuHostHelper;

/** A toolbar whose menu host and menu listener are open to its menu callbacks. */
public class MenuToolbar extends Toolbar {
    public MenuHostHelper a0;
    public ToolbarMenuListener c0;

    public MenuToolbar(Context context) {
        super(context);
    }
}
