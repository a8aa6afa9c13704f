/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The RPC error kind of code -32010. */
public final class Error32010 implements RpcErrorKind {
    public static final Error32010 INSTANCE = new Error32010();

    private Error32010() {
    }
}
