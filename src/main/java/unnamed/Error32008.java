/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The RPC error kind of code -32008. */
public final class Error32008 implements RpcErrorKind {
    public static final Error32008 INSTANCE = new Error32008();

    private Error32008() {
    }
}
