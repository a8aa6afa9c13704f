/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class SemanticsKey {
    /** Writes value under this key into the scope. */
    public void setValue(SemanticsScope scope, Object value) {
        throw new UnsupportedOperationException();
    }
}
