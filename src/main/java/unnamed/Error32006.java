/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The RPC error kind of code -32006. */
public final class Error32006 implements RpcErrorKind {
    public static final Error32006 INSTANCE = new Error32006();

    private Error32006() {
    }
}
