/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The RPC error kind of code -32000. */
public final class Error32000 implements RpcErrorKind {
    public static final Error32000 INSTANCE = new Error32000();

    private Error32000() {
    }
}
