package unnamed;

/** An immutable byte string, kept either flat (Leaf) or as a rope of two halves (Node). */
public abstract class ByteString {}
