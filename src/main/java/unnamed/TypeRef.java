/* A library internal of the shrunk build (a type of kotlin-reflect's type model), declared with the members that unnamed files call. */
package unnamed;

public interface TypeRef {
}
