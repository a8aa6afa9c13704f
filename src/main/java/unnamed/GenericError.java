/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** An RPC error kind that keeps its code. */
public final class GenericError implements RpcErrorKind {
    public final int code;

    public GenericError(int code) {
        this.code = code;
    }
}
