package unnamed;

/** The vector operations that Vector3Math extends. */
public interface VectorSpec {}
