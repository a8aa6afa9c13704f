package unnamed;

/** A handler run once on completion or cancellation, as OnceInvokeHandler is one. */
public abstract class HandlerNode {
    public abstract Object invoke(Object cause);

    public abstract void invokeOnce(Throwable cause);
}
