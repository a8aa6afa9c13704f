/* A library internal of the shrunk build (the environment a script callable runs in), declared with the members that unnamed files call. */
package unnamed;

public interface Environment {
}
