package unnamed;

/** Holds the state of decoding a message from bytes. */
public interface DecoderRegisters {
}
