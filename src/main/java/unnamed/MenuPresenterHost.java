/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/** An action menu presenter's callback, menu and open submenu id, as its popup callback reads them. */
public class MenuPresenterHost {
    public MenuPresenterCallback v;
    public MenuBuilder t;
    public int P;
}
