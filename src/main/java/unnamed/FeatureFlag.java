/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A named measurement flag with its default value. */
public final class FeatureFlag {
    public final FlagFactory factory;
    public final String name;
    public final Object defaultValue;

    public FeatureFlag(FlagFactory factory, String name, Object defaultValue) {
        this.factory = factory;
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
