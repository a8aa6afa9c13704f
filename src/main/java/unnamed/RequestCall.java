/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.concurrent.CancellationException;

/** A running request that can be cancelled, with or without a cause. */
public interface RequestCall {
    void cancelWithCause(CancellationException cause);

    void cancel();
}
