package unnamed;

/** A component built in its host, as ConfigBuilder is one. */
public class BaseComponent {
    public final ComponentHost host;

    public BaseComponent(ComponentHost host) {
        this.host = host;
    }
}
