/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A scroll axis. */
public enum ScrollOrientation {
    Vertical,
    Horizontal
}
