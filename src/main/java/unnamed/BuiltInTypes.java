/* A library internal of the shrunk build (the built-in types of kotlin-reflect's type model), declared with the members that unnamed files call. */
package unnamed;

public interface BuiltInTypes {
}
