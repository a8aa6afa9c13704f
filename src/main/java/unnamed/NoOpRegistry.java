/*
 * Shared singleton instance of a RegistryBase subclass that adds no members of its own.
 */
package unnamed;

public final class NoOpRegistry extends RegistryBase {
    public static final NoOpRegistry INSTANCE = new NoOpRegistry();
}
