/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Creates an instance from a container of dependencies. */
public interface ProviderFactory {
    Object create(ViewModelHolder container);
}
