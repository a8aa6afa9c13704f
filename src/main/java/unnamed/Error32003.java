/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The RPC error kind of code -32003. */
public final class Error32003 implements RpcErrorKind {
    public static final Error32003 INSTANCE = new Error32003();

    private Error32003() {
    }
}
