/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Refers to a service component. */
public final class ComponentReference {
    public ServiceComponent owner;
}
