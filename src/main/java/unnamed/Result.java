/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** What a Transformer gives back. */
public interface Result {
}
