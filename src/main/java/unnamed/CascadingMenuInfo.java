/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

public class CascadingMenuInfo {
    public MenuBuilder menu;
}
