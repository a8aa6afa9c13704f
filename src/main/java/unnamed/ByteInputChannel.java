/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A channel that bytes are read from. */
public interface ByteInputChannel {}
