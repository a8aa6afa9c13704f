/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The one built-in service provider. */
public final class DefaultProvider implements ProviderSpec {
}
