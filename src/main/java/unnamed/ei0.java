/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.Lazy;

public final class ei0 {
    public static Lazy a;

    private ei0() {
    }
}
