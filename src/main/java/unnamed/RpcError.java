/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** An RPC error with its numeric code. */
public final class RpcError {
    public final int code;

    public RpcError(int code) {
        this.code = code;
    }
}
