/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.jvm.functions.Function1;

/** Calls an undelivered-element handler, collecting what it throws instead of throwing. */
public final class DeliveryFailures {
    private DeliveryFailures() {
    }

    /** Returns the earlier failure (with this one suppressed), a new failure, or null when the handler succeeds. */
    public static RuntimeFault invokeCatching(Function1 handler, Object element, RuntimeFault earlier) {
        try {
            handler.invoke(element);
        } catch (Throwable error) {
            if (earlier != null && earlier.getCause() != error) {
                earlier.addSuppressed(error);
            } else {
                return new RuntimeFault("Exception in undelivered element handler for " + element, error);
            }
        }
        return earlier;
    }
}
