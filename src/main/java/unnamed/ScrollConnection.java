/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Nested scrolling: what a parent consumes before and after a child scrolls (packed offsets). */
public interface ScrollConnection {
    long onPreScroll_OzD1aCk(long available, int source);

    long onPostScroll_DzOQY0M(long consumed, long available, int source);
}
