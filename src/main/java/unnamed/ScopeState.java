/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class ScopeState implements Cloneable {
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
