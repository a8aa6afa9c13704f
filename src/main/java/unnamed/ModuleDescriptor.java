/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public interface ModuleDescriptor {
    /** The built-in declarations the module sees. */
    BuiltInsLookup o();

    /** The capability stored under key, or null. */
    Object A0(ModuleKey key);
}
