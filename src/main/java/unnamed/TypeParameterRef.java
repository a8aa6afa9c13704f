/* A library internal of the shrunk build (a type parameter of kotlin-reflect's type model), declared with the members that unnamed files call. */
package unnamed;

public interface TypeParameterRef {
}
