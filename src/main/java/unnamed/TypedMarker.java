package unnamed;

/** A marker that TypedCollection carries. */
public interface TypedMarker {}
