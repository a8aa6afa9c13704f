package unnamed;

/** A provider of a value that may not exist yet. */
public interface oG0 {
    Object get();
}
