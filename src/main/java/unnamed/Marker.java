/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A sentinel marker value. */
public final class Marker {
}
