/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class AssembledComponent {
    public final ComponentOption first;
    public final ComponentOption second;
    public final ComponentStore store;
    public final ComponentClient client;
    public final ComponentConfig config;

    public AssembledComponent(ComponentOption first, ComponentOption second, ComponentStore store, ComponentClient client,
            ComponentConfig config) {
        this.first = first;
        this.second = second;
        this.store = store;
        this.client = client;
        this.config = config;
    }
}
