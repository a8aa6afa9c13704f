/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A builder that starts from base options. */
public final class AlternateConfigBuilder {
    public final BaseOptions options;

    public AlternateConfigBuilder(BaseOptions options) {
        this.options = options;
    }
}
