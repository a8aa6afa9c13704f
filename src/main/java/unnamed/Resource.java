/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A readable resource that can be closed. */
public interface Resource {
    void close();

    byte readValue();
}
