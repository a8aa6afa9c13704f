/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The result of looking up a class by name. */
public interface ClassLookup {
    TypeHandle toHandle();
}
