/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The kind of an RPC error, chosen by its code. */
public interface RpcErrorKind {
}
