/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class SharedDefaults {
    public static final SharedDefaults INSTANCE = new SharedDefaults();
    public static Object defaultValue;

    private SharedDefaults() {}
}
