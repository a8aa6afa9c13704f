package unnamed;

/**
 * Adds nothing to BaseComponent; all behaviour comes from the host-backed base.
 */
public final class ConfigBuilder extends BaseComponent {
    /** Options of a builder made without a host (the shrunk build reused this name). */
    public BaseOptions options;

    public ConfigBuilder(ComponentHost host) {
        super(host);
    }

    public ConfigBuilder(BaseOptions options) {
        super(null);
        this.options = options;
    }
}
