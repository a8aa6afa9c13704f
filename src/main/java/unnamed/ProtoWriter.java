package unnamed;

/** Writes a message's fields in wire form. */
public interface ProtoWriter {
}
