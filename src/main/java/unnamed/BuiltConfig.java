/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A configuration built from a ConfigBuilder's options. */
public final class BuiltConfig {
    public final BaseOptions options;

    public BuiltConfig(BaseOptions options) {
        this.options = options;
    }
}
