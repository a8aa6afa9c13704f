/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.content.Context;

import androidx.appcompat.widget.ActionMenuView;

/** An action menu view whose item-click listener and menu callback are open to its menu callbacks. */
public class MenuActionView extends ActionMenuView {
    public MenuItemClickListener R;
    public MenuBuilderCallback M;

    public MenuActionView(Context context) {
        super(context);
    }
}
