/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Looks up the descriptors of known types. */
public interface BuiltInTypeRegistry {
    TypeDescriptor lookup(KnownType type);
}
