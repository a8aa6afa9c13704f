/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The RPC error kind of code -32001. */
public final class Error32001 implements RpcErrorKind {
    public static final Error32001 INSTANCE = new Error32001();

    private Error32001() {
    }
}
