/*
 * Checks once, when the class loads, whether the datastore protobuf ExtensionRegistry class can be
 * loaded, and caches the Class, or null if it cannot.
 */
package unnamed;

public abstract class ExtensionRegistryLoader {
    public static final Class<?> extensionRegistryClass;

    static {
        Class<?> clazz = null;
        try {
            clazz = Class.forName("androidx.datastore.preferences.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException ignored) {
        }
        extensionRegistryClass = clazz;
    }
}
