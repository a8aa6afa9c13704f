/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class CloneableItem implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
