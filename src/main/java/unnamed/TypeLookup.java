/* A library internal of the shrunk build (the type table of serialized Kotlin metadata), declared with the members that unnamed files call. */
package unnamed;

public interface TypeLookup {
}
