/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.Lazy;

public final class bc1 {
    public static Lazy a;
    public static Lazy c;

    private bc1() {
    }
}
