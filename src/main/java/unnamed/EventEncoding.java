/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A named event encoding. */
public final class EventEncoding {
    public final String name;

    public EventEncoding(String name) {
        this.name = name;
    }
}
