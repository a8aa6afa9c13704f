/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;

/** A menu popup that shows submenus beside their parents. */
public class CascadingMenuPopup {
    public Handler subMenuHoverHandler;
    public final ArrayList showingMenus = new ArrayList();
}
