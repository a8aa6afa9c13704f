/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class SharedStatics {
    /** Marks a deleted slot. */
    public static final Object DELETED = new Object();

    private SharedStatics() {}
}
