/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A buffered byte channel: reads what remains, up to a limit, as a packet (a suspending call in continuation-passing form). */
public interface BufferedByteChannel extends ByteInputChannel {
    Object readRemaining(long limit, ContinuationBase continuation);
}
