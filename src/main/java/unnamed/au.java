package unnamed;

/** The placeholder provider of a value not set yet: it provides nothing. */
public final class au implements oG0 {
    public au(int kind) {
    }

    @Override
    public Object get() {
        return null;
    }
}
