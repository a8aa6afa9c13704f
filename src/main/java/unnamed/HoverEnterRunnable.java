/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

/** The delayed action of a hover over a menu item. */
public class HoverEnterRunnable implements Runnable {
    public final Object owner;
    public final CascadingMenuInfo nextInfo;
    public final MenuItemImpl item;
    public final MenuBuilder menu;
    public final int variant;

    public HoverEnterRunnable(Object owner, CascadingMenuInfo nextInfo, MenuItemImpl item, MenuBuilder menu, int variant) {
        this.owner = owner;
        this.nextInfo = nextInfo;
        this.item = item;
        this.menu = menu;
        this.variant = variant;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
