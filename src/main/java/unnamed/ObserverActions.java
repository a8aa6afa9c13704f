/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ObserverActions {
    public static Function1 onInvalidate;

    private ObserverActions() {
    }
}
