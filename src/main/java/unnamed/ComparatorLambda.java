/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A comparator lambda of the shrunk build; which one is told by its variant. */
public final class ComparatorLambda implements java.util.Comparator {
    public final int variant;

    public ComparatorLambda(int variant) {
        this.variant = variant;
    }

    @Override
    public int compare(Object a, Object b) {
        throw new UnsupportedOperationException();
    }
}
