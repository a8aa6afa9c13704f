/* A library internal of the shrunk build (a declaration of kotlin-reflect's model), declared with the members that unnamed files call. */
package unnamed;

public interface DeclarationRef {
}
