package unnamed;

public abstract class LazyAccessor {
    /**
     * The config is built once by the memoized factory and shared by every caller.
     */
    public static final CachedValue config = ViewCompatHelper.memoize(new IndexedFactory(17));

    public static final JsonConfig getConfig(ConfigOwner owner) {
        // The owner is only null-checked; the config does not depend on it.
        NullGuards.checkParameter(owner, "<this>");
        return (JsonConfig) config.getValue();
    }
}
