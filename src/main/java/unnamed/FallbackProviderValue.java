/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class FallbackProviderValue {
    public static final FallbackProviderValue DEFAULT = new FallbackProviderValue();

    private FallbackProviderValue() {
    }
}
