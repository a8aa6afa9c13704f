/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The RPC error kind of code -32005. */
public final class Error32005 implements RpcErrorKind {
    public static final Error32005 INSTANCE = new Error32005();

    private Error32005() {
    }
}
