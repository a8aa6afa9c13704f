/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.ArrayList;

/** The registered listener entries. */
public class Listeners {
    public final ArrayList items = new ArrayList();
}
