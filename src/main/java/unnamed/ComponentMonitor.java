/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Watches a service component. */
public final class ComponentMonitor {
    public final ServiceComponent owner;

    public ComponentMonitor(ServiceComponent owner) {
        this.owner = owner;
    }
}
