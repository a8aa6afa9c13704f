/* A library internal of the shrunk build (a type projection of kotlin-reflect's type model), declared with the members that unnamed files call. */
package unnamed;

public interface TypeProjectionRef {
    TypeRef getType();
}
