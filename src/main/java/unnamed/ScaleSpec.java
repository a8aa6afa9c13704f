/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A scale transition: its packed transform origin. */
public class ScaleSpec {
    public long origin;
}
