/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Shared sentinel values. */
public final class Sentinels {
    public static final Marker MARKER = new Marker();
}
