package unnamed;

/**
 * Interface with no methods, used only as a type tag.
 */
public interface EmptyMarker {
}
