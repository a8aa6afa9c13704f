/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Takes a scroll delta and returns the part consumed. */
public interface ScrollConsumer {
    float scrollBy(float delta);
}
