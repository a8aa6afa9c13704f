/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A node of a type tree. */
public interface TypeNode {
}
