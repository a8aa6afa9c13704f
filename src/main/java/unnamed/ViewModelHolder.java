/* A library internal of the shrunk build (a context that the shrunk code passes along), declared with the members that unnamed files call. */
package unnamed;

public class ViewModelHolder {
    /** The instance registered for the qualified type; nothing in the shrunk callers shows where it comes from. */
    public Object get(Qualified qualified) {
        throw new UnsupportedOperationException();
    }
}
