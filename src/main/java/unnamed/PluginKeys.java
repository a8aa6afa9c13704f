/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Attribute keys used by plugin installation. */
public final class PluginKeys {
    /** The key of the installed-plugins store. */
    public static final Object INSTALLED = new Object();

    private PluginKeys() {
    }
}
