/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class MultiFactory implements InstanceProvider {
    public final int kind;

    public MultiFactory(int kind) {
        this.kind = kind;
    }

    public Object apply(Object upstream) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object get() {
        throw new UnsupportedOperationException();
    }
}
