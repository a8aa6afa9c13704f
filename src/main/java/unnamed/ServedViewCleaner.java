/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Clears the input method manager's served views, or does nothing where that can't be done. */
public interface ServedViewCleaner {
}
