/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A byte packet read chunk by chunk: the current head chunk and what is queued behind it. */
public interface PacketInput {
    int getHeadPosition();

    int getHeadEndExclusive();

    long getTailRemaining();
}
