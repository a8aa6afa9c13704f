/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The RPC error kind of code -32002. */
public final class Error32002 implements RpcErrorKind {
    public static final Error32002 INSTANCE = new Error32002();

    private Error32002() {
    }
}
