/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Holds a supplier that is read through its getter. */
public class Holder {
    public Object supplier;
}
