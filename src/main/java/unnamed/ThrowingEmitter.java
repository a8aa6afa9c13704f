/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.coroutines.Continuation;

/** A collector that may no longer emit: every emission throws the error it holds. */
public class ThrowingEmitter implements FlowEmitter {
    public final Throwable error;

    public ThrowingEmitter(Throwable error) {
        this.error = error;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        throw sneakyThrow(error);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
