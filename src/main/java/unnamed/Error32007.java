/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The RPC error kind of code -32007. */
public final class Error32007 implements RpcErrorKind {
    public static final Error32007 INSTANCE = new Error32007();

    private Error32007() {
    }
}
