/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A component of a measurement service that must be initialized before use. */
public abstract class ServiceComponent {
    public final ServiceContext service;
    public boolean initialized;

    public ServiceComponent(ServiceContext service) {
        this.service = service;
    }

    public abstract boolean initialize();

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
