/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A configuration built from an AlternateConfigBuilder's options. */
public final class AlternateBuiltConfig {
    public final BaseOptions options;

    public AlternateBuiltConfig(BaseOptions options) {
        this.options = options;
    }
}
