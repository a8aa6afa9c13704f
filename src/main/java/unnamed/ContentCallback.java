/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A callback passed to a content render call. */
public interface ContentCallback {
}
