/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A byte packet written chunk by chunk. */
public interface PacketOutput {
    /** Publishes the bytes committed to the current head chunk. */
    void afterHeadWrite();
}
