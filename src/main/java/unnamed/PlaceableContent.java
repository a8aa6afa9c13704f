/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Measured content that a placer positions. */
public interface PlaceableContent {
}
