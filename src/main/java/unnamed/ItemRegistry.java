/*
 * Holds one process-wide mutable list in a static field shared by every user.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ItemRegistry {

    public static final ArrayList items = new ArrayList();
}
