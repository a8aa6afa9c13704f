/*
 * Hands out one shared JsonConfig. The Kotlin lazy builds it from IndexedFactory(17) on first
 * access and returns the same instance afterwards; the owner argument is only null-checked.
 */
package unnamed;

public abstract class LazyAccessor {
    public static final kotlin.Lazy config = kotlin.LazyKt.lazy(new IndexedFactory(17));

    public static final JsonConfig getConfig(ConfigOwner owner) {
        NullChecks.checkParameter(owner, "<this>");
        return (JsonConfig) config.getValue();
    }
}
