/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The RPC error kind of code -32009. */
public final class Error32009 implements RpcErrorKind {
    public static final Error32009 INSTANCE = new Error32009();

    private Error32009() {
    }
}
