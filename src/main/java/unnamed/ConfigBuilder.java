package unnamed;

/**
 * Adds nothing to BaseComponent; all behaviour comes from the host-backed base.
 */
public final class ConfigBuilder extends BaseComponent {
    public ConfigBuilder(ComponentHost host) {
        super(host);
    }
}
